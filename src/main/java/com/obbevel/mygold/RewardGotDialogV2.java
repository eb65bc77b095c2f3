/*
 * Full-screen popup that announces gold just earned and, for reward type 1, offers to double it by
 * watching a reward ad. The static builders create the popup through XPopup with back-press and
 * outside-touch dismissal turned off, using a white layout for type 0 and a black one otherwise.
 * onCreate then fills in the texts, the balance and the button visibility. Tapping double hands
 * the pending action to DoubleRewardCallback and dismisses; that callback ships the doubled gold
 * and opens a type 0 dialog that carries the action.
 */
package com.obbevel.mygold;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;

import com.google.common.base.Strings;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.dialog.BaseFullScreenPopupView;
import com.obbevel.mygold.service.AdServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.ToastUtils;

import com.lxj.xpopup.enums.PopupAnimation;

import com.lxj.xpopup.interfaces.XPopupCallback;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Response;

public class RewardGotDialogV2 extends BaseFullScreenPopupView {
    /**
     * Shortcut with no custom reward text and no action; the caller still has to call show() on
     * the returned popup.
     */
    public static BasePopupView showRewardDialog(Activity context, String scene, int goldNum, int balance, int rewardType, String pos) {
        return buildRewardDialog(context, scene, "", goldNum, balance, rewardType, pos);
    }

    /**
     * Like showRewardDialog, but the action runs when this dialog is dismissed, or passes on to
     * the doubled dialog if the user chooses to double.
     */
    public static BasePopupView showRewardDialogWithAction(Activity context, String scene, int goldNum, int balance, int rewardType, String pos, Runnable action) {
        return buildRewardDialogWithAction(context, scene, "", goldNum, balance, rewardType, pos, action);
    }

    public int rewardType;
    public int goldAmount;
    public int balance;
    public String adPosition;
    public String scene;
    public Activity activity;
    /**
     * Run once on dismissal by the callback from buildRewardDialogWithAction, then cleared; the
     * double button moves it to the ad callback instead.
     */
    public Runnable pendingAction;
    /**
     * Optional space-separated text; when null or empty, onCreate shows "+goldAmount" instead.
     */
    public String rewardText;

    public RewardGotDialogV2(@NonNull Context context) {
        super(context);
    }

    public RewardGotDialogV2(Activity context, String scene, String rewardText, int goldAmount, int balance, int rewardType, String adPosition, Runnable action) {
        super(context);
        this.balance = balance;
        this.goldAmount = goldAmount;
        this.rewardType = rewardType;
        this.adPosition = adPosition;
        this.scene = scene;
        this.activity = context;
        this.pendingAction = action;
        this.rewardText = rewardText;
    }

    /**
     * Ad callback for the double button. It keeps its own copies of the dialog's values because
     * the dialog is already dismissed when the ad ends.
     */
    public static class DoubleRewardCallback extends RewardAd2.RewardAdCallback {
        /**
         * Held weakly so a pending ad callback does not keep the activity alive; the handlers
         * return early once the activity is gone.
         */
        public WeakReference<Activity> activityRef;

        public int amount;
        public String scene;
        public int rewardType;
        public String adPosition;
        public final Runnable onFinish;

        public DoubleRewardCallback(Activity context, String scene, int goldNum, int rewardType,
                                    String adPosition, Runnable action) {
            this.activityRef = new WeakReference<>(context);
            this.scene = scene;
            this.amount = goldNum;
            this.rewardType = rewardType;
            this.adPosition = adPosition;
            this.onFinish = action;
        }

        @Override
        public void onResult(boolean isSkip) {
            Activity activity= activityRef.get();
            if (activity == null) {
                return;
            }

            // Toasts only for type 1 with an ad position. The skipped and not-skipped cases show
            // different messages, and neither ships gold.
            if ((rewardType == 1) && !Strings.isNullOrEmpty(adPosition)) {
                if (isSkip) {
                    ToastUtils.showToast(activity, "跳过广告无法获得奖励");
                } else {
                    ToastUtils.showToast(activity, "加载广告失败，请稍候再试");
                }
            }
        }

        /**
         * Sends a ShipDoubleRewardReq with the original amount and scene to the ad backend, and
         * shows the result in a new dialog.
         */
        @Override
        public void onFailed(String errorMessage) {
            // Double shippment gold together with original
            AdServiceBackend.ShipDoubleRewardReq req =  new AdServiceBackend.ShipDoubleRewardReq();
            req.amount = amount;
            req.scene = scene;
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            NetworkHelper.getApiRetrofit()
                    .create(AdServiceBackend.class)
                    .shipDoubleReward(req)
                    .enqueue(new ActivityCallback<AdServiceBackend.ShipDoubleRewardRes>(activity) {
                @Override
                public void handleResponse(Call<AdServiceBackend.ShipDoubleRewardRes> call, Response<AdServiceBackend.ShipDoubleRewardRes> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Shows a type 0 dialog, so there is no second double offer, with the
                        // original plus the shipped amount (for example 50 + 50 = 100) and the
                        // server's new balance. It carries onFinish, so the caller's action runs
                        // when this dialog closes.
                        buildRewardDialogWithAction(
                                activityRef.get(),
                                scene, "",
                                response.body().amount + amount,
                                response.body().balance,
                                0, "", onFinish).show();
                    } else {
                        ToastUtils.showToast(activityRef.get(), "网络异常:" + response.message());
                    }
                }

                @Override
                public void handleFailure(Call<AdServiceBackend.ShipDoubleRewardRes> call, Throwable t) {
                    ToastUtils.showToast(activityRef.get(), "网络异常:" + t.getMessage());
                }
            });
        }

        @Override
        public void onShown() {

        }
    }

    /**
     * Builds the dialog without showing it. There is no pending action and no popup callback, so
     * nothing runs on dismissal.
     */
    public static BasePopupView buildRewardDialog(Activity context, String scene, String rewardText, int goldNum,
                                                  int balance, int rewardType  /* 0:将自动金币入账， 1: 双倍领取金币 */, String pos) {
        if (rewardType != 0) {
            Strings.isNullOrEmpty(pos);
        }

        // Preloads the reward ad for type 1 so it has a chance to be ready when double is tapped.
        if (rewardType == 1) {
            RewardAdManager.preload(context);
        }

        BasePopupView dialog = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new RewardGotDialogV2(context, scene, rewardText, goldNum, balance, rewardType, pos, null) {
                    // Type 0 uses the white layout, and any other type uses the black one.
                    @Override
                    public int getImplLayoutId() {
                        return rewardType == 0 ? R.layout.dialog_reward_got_white
                                : R.layout.dialog_reward_got_black;
                    }
                });

        return dialog;
    }

    /**
     * Same as buildRewardDialog, plus a popup callback that runs the dialog's pending action on
     * dismissal.
     */
    public static BasePopupView buildRewardDialogWithAction(Activity context, String scene, String text,
                                                            int goldNum,
                                                            int balance,
                                                            int rewardType  /* 0:将自动金币入账， 1: 双倍领取金币 */,
                                                            String adPosition,
                                                            Runnable action) {

        if (rewardType != 0) {
            Strings.isNullOrEmpty(adPosition);
        }

        if (rewardType == 1) {
            RewardAdManager.preload(context);
        }

        BasePopupView dialog = new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // The cast holds because the custom popup built below is a
                        // RewardGotDialogV2.
                        RewardGotDialogV2 dialog = (RewardGotDialogV2)popupView;
                        // Cleared after it runs so a repeated dismissal cannot run it again; it is
                        // already null if the double button took it.
                        if (dialog.pendingAction != null ) {
                            dialog.pendingAction.run();
                            dialog.pendingAction = null;
                        }
                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {

                    }
                })
                .asCustom(new RewardGotDialogV2(context, scene, text, goldNum,
                        balance, rewardType, adPosition, action) {
                    @Override
                    public int getImplLayoutId() {
                        return rewardType == 0 ? R.layout.dialog_reward_got_white
                                : R.layout.dialog_reward_got_black;
                    }
                });

        return dialog;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Reports that the dialog opened, tagged with the host activity's class name.
        Reporter.report(activity.getClass().getName(), "",
                0, 0, "onCreate" ,
                 "RewardGotDialogV2", null);
        View adRandPos1 = findViewById(R.id.rand_pos1);
        View adRandPos2 = findViewById(R.id.rand_pos2);

        // Picks an ad slot from the elapsed time modulo 3: 0 hides both slots, 1 shows the first,
        // and any other value shows the second.
        long next = 0;
        next = ElapsedTimer.now() % 3;

        // produce uniform distribution among all 3 positions
        if ( next == 0) {
            adRandPos1.setVisibility(View.GONE);
            adRandPos2.setVisibility(View.GONE);
        } else if (next == 1) {
            adRandPos1.setVisibility(View.VISIBLE);
            adRandPos2.setVisibility(View.GONE);
        } else {
            adRandPos1.setVisibility(View.GONE);
            adRandPos2.setVisibility(View.VISIBLE);
        }

        ViewGroup adContainer = findViewById(R.id.ad_container);
        ViewGroup customAdLayout = findViewById(R.id.ad_custom);
        TextView doubleRewardText = findViewById(R.id.tv_gold_double);
        TextView rewardText = findViewById(R.id.tv_gold_got);
        View xCloseBtn = findViewById(R.id.ib_close_btn);
        TextView txtCloseBtn = findViewById(R.id.tv_close_btn);
        TextView timedLoseText = findViewById(R.id.tv_timed_lose);
        TextView x2NoticeText = findViewById(R.id.tv_x2);

        // With custom text such as "A B C D", the four words go to text1, gold, text3 and the
        // confirm label in that order. Fewer words leave the remaining views as laid out, and any
        // extra words are ignored.
        if (Strings.isNullOrEmpty(this.rewardText)) {
            ((TextView) findViewById(R.id.gold)).setText("+" + goldAmount);
        } else {
            String rewardInfoTxt = this.rewardText;
            String[] rewardInfo = rewardInfoTxt.split(" ");
            if (rewardInfo.length > 0)
                ((TextView) findViewById(com.alralin.empay.R.id.text1)).setText(rewardInfo[0]);
            if (rewardInfo.length > 1)
                ((TextView) findViewById(R.id.gold)).setText(rewardInfo[1]);
            if (rewardInfo.length > 2)
                ((TextView) findViewById(R.id.text3)).setText(rewardInfo[2]);
            if (rewardInfo.length > 3)
                ((TextView) findViewById(R.id.tv_gold_got)).setText(rewardInfo[3]);
        }

        TextView rmbNumText = findViewById(R.id.tv_my_gold_num);
        // Balance is in 1/10000 yuan. With at most two fraction digits rounded down, 12349 becomes
        // 1.2349 and prints as "12349≈1.23元".
        try {
            int balance = Integer.valueOf(this.balance);
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setRoundingMode(RoundingMode.DOWN);
            double rmb = balance/10000.0f;
            String rmbTxt = df.format(rmb);
            rmbNumText.setText("" + this.balance + "≈" + rmbTxt + "元");
        } catch (NumberFormatException e) {
            rmbNumText.setText("");
        }

        rewardText.setOnClickListener(this::onConfirmClick);
        xCloseBtn.setOnClickListener(this::onCloseClick);
        // Moves pendingAction into the ad callback and clears it before dismiss. The dismissal
        // callback therefore skips it, and it runs when the doubled dialog closes.
        doubleRewardText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                ToastUtils.showToastWithDuration(activity, "广告播完后发放金币", Toast.LENGTH_SHORT);
                Runnable action = pendingAction;
                pendingAction = null;
                RewardAdManager.show(activity, "YOUR_REWARD_AD_PLACEMENT_ID",
                        new DoubleRewardCallback(
                        activity,
                        scene,
                        goldAmount,
                        rewardType,
                        adPosition,
                        action)
                );
                dismiss();
            }
        });

        // Type 1 shows the x close button, the double button and its x2 notice, and hides the
        // confirm label. Other types show only the confirm label, so that is the only way to
        // close.
        if (rewardType == 1) {
            xCloseBtn.setVisibility(View.VISIBLE);
            rewardText.setVisibility(View.INVISIBLE);
            doubleRewardText.setVisibility(View.VISIBLE);
            x2NoticeText.setVisibility(View.VISIBLE);
            timedLoseText.setVisibility(View.INVISIBLE);

            xCloseBtn.setVisibility(View.VISIBLE);
            txtCloseBtn.setVisibility(View.INVISIBLE);
        } else {
            x2NoticeText.setVisibility(View.INVISIBLE);
            doubleRewardText.setVisibility(View.INVISIBLE);
            rewardText.setVisibility(View.VISIBLE);

            xCloseBtn.setVisibility(View.INVISIBLE);
            timedLoseText.setVisibility(View.INVISIBLE);
            txtCloseBtn.setVisibility(View.INVISIBLE);
        }

        // The ad container is hidden in every case.
        adContainer.setVisibility(View.GONE);
    }

    private void onConfirmClick(View view) {
        dismissWithReport();
    }

    private void onCloseClick(View view) {
        dismissWithReport();
    }

    /**
     * Both the confirm label and the x button end here, reporting the close before dismissing;
     * dismissal then triggers any pending action.
     */
    public final void dismissWithReport() {
        Reporter.report(activity.getClass().getName(), "",
                0, 0, "onClose" ,
                "RewardGotDialogV2", null);

        dismiss();
    }
}
