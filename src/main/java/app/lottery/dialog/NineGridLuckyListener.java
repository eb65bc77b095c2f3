/*
 * Reacts to the LuckyDrawView's start click and spin end for a NineGridLotteryDialog. A start
 * click either plays a reward ad first, when the config names one, or plays a click sound and
 * calls startDraw directly. When the spin ends and the dialog holds an openResult, it plays a
 * sound, posts an ActionEvent, restarts the description countdown, and then picks the follow-up by
 * rewardType. builder is the CustomDialog passed to onBindView, and dismissing it closes the
 * lottery popup.
 */
package app.lottery.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.chat.SoundPlayer;
import com.obbevel.mygold.view.lottery.LuckyDrawView;

import luckydraw.LuckyDrawCallback;
import com.kongzue.dialog.v3.CustomDialog;
import org.greenrobot.eventbus.EventBus;
import ui.popup2.PopupListener;
import ui.popup2.PopupUtil;

public class NineGridLuckyListener implements LuckyDrawCallback {
    private final NineGridLotteryDialog dialog;
    private final LuckyDrawView luckyView;
    private final CustomDialog builder;

    public NineGridLuckyListener(NineGridLotteryDialog dialog, LuckyDrawView luckyView, CustomDialog b) {
        this.dialog = dialog;
        this.luckyView = luckyView;
        this.builder = b;
    }

    @Override
    public void onStartClick() {
        dialog.reportEvent("clickStart", null);
        if (!Strings.isNullOrEmpty(dialog.config.rewardAd)) {
            // Extra reward parameters are cleared before this ad request.
            AdRewardHelper.setExtraParams(null);
            // The toast is cancelled once the ad is shown or a result arrives, so it only covers
            // the loading time.
            Toast toast = RewardAdManager.createDefaultToast(dialog.activity);
            RewardAdManager.showWithBidding(dialog.activity, dialog.config.rewardAd, "", new RewardAd2.RewardAdCallback() {
                @Override
                public void onResult(boolean rewarded) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    if (!rewarded) {
                        dialog.startDraw(luckyView, null);
                    }
                }

                @Override
                public void onFailed(String s) {
                    // An ad failure still starts the draw and passes the failure message on to
                    // openLottery.
                    dialog.startDraw(luckyView, s);
                }

                @Override
                public void onShown() {
                    if (toast != null) {
                        toast.cancel();
                    }
                }
            });

        } else {
            SoundPlayer.playClickIgnoringMute(dialog.activity, true);
            dialog.startDraw(luckyView, null);
        }
    }

    @Override
    public void onDrawEnd() {
        // openResult is only set by a non-null lottery response, so a failed request shows nothing
        // here.
        if (dialog.openResult != null) {
            SoundPlayer.playGoldIgnoringMute(dialog.activity, true);
            EventBus.getDefault().post(new ActionEvent("withdraw"));
            // descView was set in onBindView; it is reset here and then runs the countdown from
            // the result.
            dialog.descView.reset();
            dialog.descView.startHtmlCountdown(dialog.openResult.countDown, dialog.openResult.notice);
            if (TextUtils.equals(dialog.openResult.rewardType, "withdraw")) {
                // For a withdraw reward, the lottery popup closes and a cancelable progress dialog
                // shows the amount, username and title.
                builder.doDismiss();
                CustomDialog.build(dialog.activity, R.layout.withdraw_progress_dlg, (b, dialogView) -> {
                    dialogView.findViewById(R.id.close).setOnClickListener((v) -> {
                        b.doDismiss();
                    });

                    TextView amountView = dialogView.findViewById(R.id.amount);
                    amountView.setText(dialog.openResult.amount);

                    TextView nameView = dialogView.findViewById(R.id.name);
                    nameView.setText(dialog.openResult.username);

                    TextView titleView = dialogView.findViewById(com.kwad.sdk.R.id.title);
                    titleView.setText(dialog.openResult.title);

                    TextView flagView = dialogView.findViewById(R.id.flag);
                    if (Strings.isNullOrEmpty(dialog.openResult.lvFlag)) {
                        // INVISIBLE keeps the flag's space in the layout, so the other views do
                        // not shift when lvFlag is empty.
                        flagView.setVisibility(View.INVISIBLE);
                    } else {
                        flagView.setText(dialog.openResult.lvFlag);
                        flagView.setVisibility(View.VISIBLE);
                    }
                }).setFullScreen(true).setCancelable(true).show();
            } else if (TextUtils.equals(dialog.openResult.rewardType, "money")) {
                // For a money reward, the success dialog shows itself in its constructor; on
                // dismiss, the listener reports the ad records.
                new WithdrawSuccessDialog(dialog.activity, dialog.openResult.title, dialog.openResult.action)
                        .setListener(new PopupListener() {
                            @Override
                            public void onDismiss() {
                                // 弹窗关闭，上报广告信息
                                AdRewardHelper.reportAdRecords(dialog.activity);
                            }

                            @Override
                            public void onShow() {
                                // Registers this listener with PopupUtil when the success dialog
                                // appears.
                                PopupUtil.setListener(this);
                            }
                        });
                builder.doDismiss();
            } else {
                // Any other rewardType just closes the lottery popup.
                builder.doDismiss();
            }
        }
    }
}
