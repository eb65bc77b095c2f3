/*
 * Runs a cash-withdrawal flow as a chain of XPopup dialogs and Retrofit calls, ending with a
 * caller-supplied Runnable. showWithdrawOkView opens WithdrawOkView, which loads a GetMoneyInfoRes
 * for a placement and lays its items out in a grid. Its button goes through handleItemAction to a
 * speed-selection sheet, an info sheet, a navigation event or a direct withdrawal. A withdrawal
 * posts to MainHandler, reads a SecurityDevice session and sends requestWithdraw. The result opens
 * QuickWithdrawSuccess or ShowOkDlgView, which may chain to ShowAdDlgView and from there to
 * requestTaskReward. Each item's colorflag marks the one selected option (1 selected, 0 not); the
 * adapter's view types, the grid click handler and handleItemAction all read it.
 */
package com.obbevel.mygold.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.WebviewActivityPlus;
import com.obbevel.mygold.ad.InterstitialAdManager;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.databinding.WithdrawOkBinding;
import com.obbevel.mygold.dialog.BaseFullScreenPopupView;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.ui.BreatheTextView;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;

import events.ActionPayload;
import events.AdPauseEvent;
import events.NavigateEvent;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import threading.MainHandler;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds only static entry points and nested popup and adapter classes, so it is never
 * instantiated; every popup is built with the Activity it will show over.
 */
public class WithdrawOkDialog {
    /**
     * Claims the "withdraw_ok" task reward once a rewarded ad has finished, passing the ad id on
     * unchanged.
     */
    public static void claimWithdrawOkReward(Activity activity, String id) {
        WithdrawOkDialog.requestTaskReward(activity, id);
    }

    /**
     * Withdraws directly from an already-loaded money-info response, with no selection UI in
     * between.
     */
    public static void withdrawFromMoneyInfo(Activity activity, String placement, ChatsServiceBackend.GetMoneyInfoRes moneyInfo, Runnable callback) {
       WithdrawOkDialog.selectEnabledWithdrawItem(activity, placement, moneyInfo, callback);
    }

    public static void openAdDialog(Activity activity, String placement, ChatsServiceBackend.WithdrawRes withdrawRes, Runnable callback) {
        showAdDialog(activity, placement, withdrawRes, callback);
    }

    public static void openOkDialog(Activity activity, String placement, ChatsServiceBackend.WithdrawRes withdrawRes, Runnable callback) {
        showOkDialog(activity, placement, withdrawRes, callback);
    }

    /**
     * Sends a task-reward request and reports the outcome only through toasts or the reward toast;
     * the server's reward is not stored here, and nothing is returned or called back to the
     * caller.
     */
    public static void requestTaskReward(Activity activity, String ad) {
        ChatsServiceBackend.TaskRewardReq reward = new ChatsServiceBackend.TaskRewardReq();
        // The key is fixed, so every claim made through this method counts against the same
        // server-side task.
        reward.key = "withdraw_ok";
        reward.ad = ad; //广告ID
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).taskReward(reward).enqueue(new ActivityCallback<ChatsServiceBackend.TaskRewardRes>(activity) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.TaskRewardRes> call, Response<ChatsServiceBackend.TaskRewardRes> response) {
                // A non-2xx status and a missing body are handled alike, so server error pages and
                // empty responses show the same generic network message.
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.showToast(activity, "网络异常，请稍后再试");
                } else if (response.body().error == 0) {
                    // error 0 means success; the reward amount and description come straight from
                    // the response body.
                    AdRewardHelper.showRewardToast(activity, response.body().reward, response.body().desc);
                } else {
                    // On a business error the server's message is shown when present, otherwise
                    // the same fallback text as a network failure.
                    if (!Strings.isNullOrEmpty(response.body().message)) {
                        ToastUtils.showToast(activity, response.body().message);
                    } else {
                        ToastUtils.showToast(activity, "网络异常，请稍后再试");
                    }
                }
            }
            @Override
            public void handleFailure(Call<ChatsServiceBackend.TaskRewardRes> call, Throwable t) {
                ToastUtils.showToast(activity, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * A null session means the device check failed upstream, and the withdrawal is then dropped
     * without any request or message.
     */
    public static void withdrawWithSession(SecuritySession session, Activity activity, String placement, ChatsServiceBackend.WithdrawConfigItem selectedWithdrawItem, Runnable callback) {
        if (session != null) {
            WithdrawOkDialog.requestWithdraw(activity, placement, selectedWithdrawItem, callback, session.session);
        }
    }

    /**
     * Gets a device-security session synchronously and, only on result code 10000, goes on to the
     * withdrawal request on the UI thread. Both outcomes are reported, so failures are visible in
     * statistics even though the user sees nothing.
     */
    public static void fetchSessionAndWithdraw(Activity activity, String placement, ChatsServiceBackend.WithdrawConfigItem selectedWithdrawItem, Runnable callback) {
        SecuritySession sd = SecurityDevice.getInstance().getSession();
        // Any code other than 10000 ends the flow here: the callback is not run and no dialog
        // opens, so a caller waiting on the callback must not depend on it in this case.
        if (10000 != sd.code) {
            // 获取session失败
            Reporter.report("WithdrawOkDialog", "", 0, 0, "getSessionFailed", "SecurityDevice", ImmutableMap.of("code", Integer.toString(sd.code))); //统计过程中的异常
        } else {
            // 获取会话检测结果成功
            Reporter.report("WithdrawOkDialog", "", 0, 0, "getSessionOk", "SecurityDevice", ImmutableMap.of("session", Strings.nullToEmpty(sd.session)));
            //  开始提现请求
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                (activity).runOnUiThread(() -> {
                    // Re-checked on the UI thread because getSession may block; if the activity
                    // has finished or been destroyed by then, the request is silently skipped.
                    WithdrawOkDialog.withdrawWithSession(sd, activity, placement, selectedWithdrawItem, callback);
                });
            }
        }
    }

    /**
     * Plays the click sound (unless muted) and opens the main withdrawal popup; the popup itself
     * loads its data, so the caller only supplies the placement and the final callback.
     */
    public static void showWithdrawOkView(Activity activity, String placement, Runnable callback) {
        SoundPlayer.playClickIfNotMuted(activity);
        // isDestroyOnDismiss makes each show build a fresh popup, so the view's onCreate and its
        // network request run again every time this method is called.
        new XPopup.Builder(activity)
                .dismissOnBackPressed(true)
                .isDestroyOnDismiss(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(new WithdrawOkView(activity, placement, callback))
                .show();
    }

    /**
     * Chooses which configured withdrawal to run without asking the user. A null moneyInfo does
     * nothing; an empty or missing item list makes a synthetic item; otherwise the first enabled
     * item wins.
     */
    public static void selectEnabledWithdrawItem(Activity activity, String placement, ChatsServiceBackend.GetMoneyInfoRes moneyInfo, Runnable callback) {
         //提现
         if (null == moneyInfo) {
             // Returning here skips the callback as well, so the caller gets no signal for a
             // missing response.
             return;
         } else if (null == moneyInfo.items || moneyInfo.items.size() == 0) {
             // The synthetic item carries only privilege, copied from the response's param0; rmb
             // and speed keep their field defaults and are sent that way by requestWithdraw.
             ChatsServiceBackend.WithdrawConfigItem item = new ChatsServiceBackend.WithdrawConfigItem();
             item.privilege = moneyInfo.param0;
             WithdrawOkDialog.runWithdrawInBackground(activity, placement, item, callback);
         } else {
            // Only the first item with enable set is used; if none is enabled the loop ends
            // without a request, and the callback never runs.
            for (ChatsServiceBackend.WithdrawConfigItem selectedWithdrawItem: moneyInfo.items) {
                if (selectedWithdrawItem.enable) {
                    WithdrawOkDialog.runWithdrawInBackground(activity, placement, selectedWithdrawItem, callback);
                    break;
                }
            }
         }
    }

    /**
     * Defers the session fetch and the withdrawal by posting them to MainHandler, so the caller's
     * current UI work (such as dismissing a popup) finishes first.
     */
    public static void runWithdrawInBackground(Activity activity, String placement, ChatsServiceBackend.WithdrawConfigItem selectedWithdrawItem, Runnable callback) {
        MainHandler.getInstance().post(() -> {
                WithdrawOkDialog.fetchSessionAndWithdraw(activity, placement, selectedWithdrawItem, callback);
        });
    }

    /**
     * Builds the withdrawal request from the selected item plus the device session token and sends
     * it to the withdrawV2 endpoint. The response decides which follow-up dialog appears, and the
     * callback is handed on only along the ShowOkDlgView path.
     */
    public static void requestWithdraw(Activity activity, String placement, ChatsServiceBackend.WithdrawConfigItem item, Runnable callback, String session) {
        ChatsServiceBackend.WithdrawReq req = new ChatsServiceBackend.WithdrawReq();
        // amount takes the item's rmb as given; speed is whatever WithdrawSelectView last wrote
        // into the item, or its default when no selection sheet was shown.
        req.amount = item.rmb;
        req.privilege = item.privilege;
        req.deviceToken = session;
        req.speed = item.speed;

        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).withdrawV2(req).enqueue(new ActivityCallback<ChatsServiceBackend.WithdrawRes>(activity) {
            @Override
            public void handleResponse(Call<ChatsServiceBackend.WithdrawRes> call, Response<ChatsServiceBackend.WithdrawRes> response) {
                // A missing body is checked first, so the error field below is read only when a
                // body exists.
                if (response.body() == null || !response.isSuccessful()) {
                    ToastUtils.showToast(activity, "网络异常，请稍后再试");
                }
                else if (response.body().error == 0) {
                    ChatsServiceBackend.WithdrawRes withdrawRes = response.body();
                    // The "calendar" action switches to the quick-success dialog.
                    // QuickWithdrawSuccess takes no callback, so the caller's callback is not run
                    // on this branch.
                    if ("calendar".equals(withdrawRes.action)) {
                        new XPopup.Builder(activity)
                                .popupAnimation(PopupAnimation.NoAnimation)
                                .dismissOnBackPressed(true)
                                .isDestroyOnDismiss(true)
                                .asCustom(new QuickWithdrawSuccess(activity, withdrawRes))
                                .show();
                    } else {
                        // Every other success action goes to ShowOkDlgView, which owns the
                        // callback from here on.
                        openOkDialog(activity, placement, response.body(), callback);
                    }
                } else {
                    // Business errors appear as a one-button confirm whose body is the server
                    // message rendered as HTML; a null message gives an empty body.
                    new XPopup.Builder(activity)
                            .asConfirm("提现说明", Html.fromHtml(Strings.nullToEmpty(response.body().message)), null, "知道了", null, null, true)
                            .show();
                }
            }
            @Override
            public void handleFailure(Call<ChatsServiceBackend.WithdrawRes> call, Throwable t) {
                ToastUtils.showToast(activity, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Shows the follow-up prompt offering a rewarded ad after a withdrawal; the callback runs when
     * that prompt is dismissed.
     */
    public static void showAdDialog(Activity activity, String placement, ChatsServiceBackend.WithdrawRes withdrawRes, Runnable callback) {
        new XPopup.Builder(activity)
                .dismissOnBackPressed(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .isDestroyOnDismiss(true)
                .asCustom(new ShowAdDlgView(activity, placement, withdrawRes, callback))
                .show();
    }

    /**
     * Shows the withdrawal-progress dialog; the callback passes to it and then on to whatever it
     * opens next.
     */
    public static void showOkDialog(Activity activity, String placement, ChatsServiceBackend.WithdrawRes withdrawRes, Runnable callback) {
        new XPopup.Builder(activity)
                .dismissOnBackPressed(true)
                .popupAnimation(PopupAnimation.NoAnimation)
                .isDestroyOnDismiss(true)
                .asCustom(new ShowOkDlgView(activity, placement, withdrawRes, callback))
                .show();
    }

    /**
     * Prompt offering a rewarded video after a withdrawal. Its texts come from title1..title4 of
     * the withdrawal response, and finishing the ad claims the task reward.
     */
    public static class ShowAdDlgView extends BaseFullScreenPopupView {

        /**
         * Fields are public and read in onCreate and onDismiss, so they must be set before the
         * popup is shown.
         */
        public ChatsServiceBackend.WithdrawRes withdrawRes;
        public Runnable callback;
        public String placement;

        public ShowAdDlgView(Activity activity, String placement, ChatsServiceBackend.WithdrawRes withdrawRes, Runnable callback) {
            super(activity);
            this.placement = placement;
            this.withdrawRes = withdrawRes;
            this.callback = callback;
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.dialog_rewarded_video;
        }

        @Override
        public void onCreate() {
            super.onCreate();

            TextView title = findViewById(R.id.title);
            title.setText(Strings.nullToEmpty(this.withdrawRes.title1));

            TextView desc = findViewById(R.id.desc);
            desc.setText(Strings.nullToEmpty(this.withdrawRes.title2));

            TextView okView = findViewById(R.id.ok);
            // Clears extra ad parameters that an earlier flow (such as WithdrawInfoView's
            // "withdraw" room type) may have left set, then preloads so the ad is ready by the
            // time the button is tapped.
            AdRewardHelper.setExtraParams(null);
            RewardAdManager.preload((Activity) getContext());
            // param0 "money" shows image1; any other value, including null, shows image2.
            if ("money".equals(this.withdrawRes.param0)) {
                findViewById(R.id.image2).setVisibility(View.GONE);
                findViewById(R.id.image1).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.image1).setVisibility(View.GONE);
                findViewById(R.id.image2).setVisibility(View.VISIBLE);
            }
            okView.setOnClickListener(new DebouncedClickListener() { //显示广告
                @Override
                public void onDebouncedClick(View v) {
                    // The prompt is dismissed before the ad starts, so the callback in onDismiss
                    // runs right away rather than after the ad.
                    dismiss();
                    // An empty placement string is passed, unlike the "withdraw" placement used by
                    // WithdrawInfoView.
                    RewardAdManager.show((Activity) getContext(), "", new RewardAd2.RewardAdCallback() {
                        @Override
                        public void onShown() {

                        }
                        @Override
                        public void onResult(boolean error) {
                            // onResult only shows a toast for both values of error; no reward is
                            // claimed from this path.
                            if (error) {
                               ToastUtils.showText(getContext(), "视频没有看完，无法领取奖励");
                            } else {
                                ToastUtils.showText(getContext(), "广告还未准备好，下次再领吧");
                            }
                        }

                        @Override
                        public void onFailed(String errorId) {
                            // The reward claim is made from onFailed, using the id it receives as
                            // the ad id and an empty string when that id is null.
                            WithdrawOkDialog.claimWithdrawOkReward((Activity) getContext(), errorId == null ? "" : errorId); //获得奖励
                        }
                    });
                }
            });
            // title3 labels the ad button and title4 the close button; null texts become empty
            // labels rather than crashing setText.
            okView.setText(Strings.nullToEmpty(this.withdrawRes.title3));

            TextView closeView = findViewById(R.id.close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            closeView.setText(Strings.nullToEmpty(this.withdrawRes.title4));
        }

        /**
         * Runs the callback on every dismissal, whether from the button, close or back press; a
         * null callback is allowed.
         */
        @Override
        public void onDismiss() {
            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * Confirmation dialog after a successful withdrawal, showing amount, user name and an optional
     * level flag. It closes itself after three seconds, and its dismissal either chains to the ad
     * prompt or runs the callback.
     */
    public static class ShowOkDlgView extends BaseFullScreenPopupView {

        public ChatsServiceBackend.WithdrawRes withdrawRes;
        public Runnable callback;
        public String placement;

        public ShowOkDlgView(Activity activity, String placement, ChatsServiceBackend.WithdrawRes withdrawRes, Runnable callback) {
            super(activity);
            this.placement = placement;
            this.withdrawRes = withdrawRes;
            this.callback = callback;
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.withdraw_progress_dlg;
        }

        private void onCloseClicked(View view) {
            dismiss();
        }


        @Override
        public void onCreate() {
            super.onCreate();
            findViewById(R.id.close).setOnClickListener(this::onCloseClicked);

            TextView amountView = findViewById(R.id.amount);
            // rmb and userName are set without a null guard, unlike the ShowAdDlgView texts.
            amountView.setText(withdrawRes.rmb);

            TextView nameView = findViewById(R.id.name);
            nameView.setText(withdrawRes.userName);

            // Auto-dismiss after 3000 ms; the close button can dismiss it sooner.
            postDelayed(this::dismiss, 3000);

            TextView flagView = findViewById(R.id.flag);
            // INVISIBLE rather than GONE keeps the flag's space in the layout so the other views
            // do not shift.
            if (Strings.isNullOrEmpty(withdrawRes.lvFlag)) {
                flagView.setVisibility(View.INVISIBLE);
            } else {
                flagView.setText(withdrawRes.lvFlag);
                flagView.setVisibility(View.VISIBLE);
            }

            // A non-empty noticeTitle is forwarded over EventBus as a type-3 ActionPayload lasting
            // 4000 ms; whoever subscribes shows it, this dialog does not.
            if (!Strings.isNullOrEmpty(withdrawRes.noticeTitle)) {
                ActionPayload action = new ActionPayload();
                action.type = 3;
                action.title = withdrawRes.noticeTitle;
                action.message = withdrawRes.noticeDesc;
                action.duration = 4000;
                action.action = withdrawRes.noticeAction;
                action.param0 = withdrawRes.noticeParam0;
                action.param1 = withdrawRes.noticeParam1;
                EventBus.getDefault().post(action);
            }
        }

        @Override
        public void onDismiss() {
            String placement = this.placement;
            // Marks the placement as coming from the confirmation step by adding "_ok" once:
            // "home" becomes "home_ok", "home_ok" stays unchanged, and a null placement becomes
            // "_ok".
            if (!Strings.nullToEmpty(placement).contains("_ok")) {
                placement = Strings.nullToEmpty(placement) + "_ok";
            }
            // On "showad" the callback goes to ShowAdDlgView and runs when that prompt closes;
            // otherwise it runs here, so in both cases it runs once per dismissal of this dialog.
            if ("showad".equals(withdrawRes.action)) { //展示广告
                WithdrawOkDialog.openAdDialog((Activity)getContext(), placement, withdrawRes, callback);
            }  else {
                if (callback != null) {
                    callback.run();
                }
            }
        }
    }

    /**
     * Bottom sheet for picking a withdrawal speed for one item. The chosen option's type becomes
     * item.speed, the withdrawal starts, and both this sheet and the parent WithdrawOkView close.
     */
    public static class WithdrawSelectView extends BaseFullScreenPopupView {

        public ChatsServiceBackend.GetMoneyInfoRes moneyInfo;
        public ChatsServiceBackend.WithdrawConfigItem item;
        public Runnable callback;
        public String placement;
        /**
         * Held weakly so this sheet does not keep the parent popup alive; if the parent has been
         * collected, the steps that touch it are skipped.
         */
        public WeakReference<WithdrawOkView> okViewRef;

        /**
         * callback is the parent WithdrawOkView's callback at the moment this sheet was built; the
         * withdrawal started here owns it.
         */
        public WithdrawSelectView(Activity activity, WithdrawOkView okView, String placement, ChatsServiceBackend.GetMoneyInfoRes moneyInfo, ChatsServiceBackend.WithdrawConfigItem item, Runnable callback) {
            super(activity);
            this.moneyInfo = moneyInfo;
            this.item = item;
            this.placement = placement;
            this.callback = callback;
            this.okViewRef = new WeakReference<>(okView);
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.withdraw_select;
        }

        @Override
        public void onCreate() {
            super.onCreate();

            TextView moneyView = findViewById(R.id.amount);
            moneyView.setText(Strings.nullToEmpty(item.rmbText3));

            TextView nameView = findViewById(R.id.name);
            nameView.setText(Strings.nullToEmpty(moneyInfo.name));

            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter's data is item.items, the speed options nested inside the selected
            // withdrawal item.
            BaseQuickAdapter<ChatsServiceBackend.SignInfoItem, BaseViewHolder> adapter = new SelectSigndapter(R.layout.sign_withdraw_select_item);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                    ChatsServiceBackend.SignInfoItem info = (ChatsServiceBackend.SignInfoItem) baseQuickAdapter.getItem(i);
                    // Reports which option type was chosen; a null type is sent as an empty string
                    // because ImmutableMap rejects null values.
                    Reporter.report("WithdrawOkDialog", "", 0, 0, "select", "selectWithdraw", ImmutableMap.of("type", Strings.nullToEmpty(info.type)));
                    dismiss();

                    WithdrawOkView okView = okViewRef.get();
                    if (okView != null) {
                        // The parent's callback is cleared before the parent is dismissed, so its
                        // onDismiss does not run the callback that the withdrawal below will run
                        // later.
                        okView.setCallback(null);
                    }
                    // Writes into the shared item object, which the parent's adapter also holds,
                    // so the speed also stays on that item for any later withdrawal.
                    item.speed = info.type;
                    // Posted rather than run inline, so the withdrawal starts after both popups
                    // have begun closing.
                    WithdrawOkDialog.runWithdrawInBackground((Activity)getContext(), placement, item, callback);
                    if (okView != null) {
                        okView.dismiss();
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            // setNewInstance takes the list itself as the adapter's data; a null item.items gives
            // an empty list.
            adapter.setNewInstance(item.items);
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    Reporter.report("WithdrawOkDialog", "", 0, 0, "clickClose", "selectWithdraw", null);
                }
            });
        }
    }

    /**
     * Details sheet for one withdrawal item. When the item requires an ad, watching it closes both
     * this sheet and the parent; a failed ad reopens the main withdrawal popup.
     */
    public static class WithdrawInfoView extends BaseFullScreenPopupView {

        public ChatsServiceBackend.GetMoneyInfoRes moneyInfo;
        public ChatsServiceBackend.WithdrawConfigItem item;
        /**
         * Weak for the same reason as in WithdrawSelectView: the parent may already be gone by the
         * time the ad callback fires.
         */
        public WeakReference<WithdrawOkView> okViewRef;
        public String placement;

        /**
         * Unlike WithdrawSelectView this sheet takes no callback; closing it leaves the parent
         * WithdrawOkView and its callback in place.
         */
        public WithdrawInfoView(@NonNull Activity activity, WithdrawOkView okView, String placement, ChatsServiceBackend.GetMoneyInfoRes moneyInfo, ChatsServiceBackend.WithdrawConfigItem item) {
            super(activity);
            this.moneyInfo = moneyInfo;
            this.item = item;
            this.placement = placement;
            this.okViewRef = new WeakReference<>(okView);
        }

        @Override
        public int getImplLayoutId() {  //将布局重写于此
            return R.layout.withdraw_info_dlg;
        }

        private void onCloseClicked(View view) {
            dismiss(); //关闭弹窗
        }

        @Override
        public void onCreate() {
            super.onCreate();
            findViewById(R.id.close).setOnClickListener(this::onCloseClicked);

            TextView amountView = findViewById(R.id.amount);
            amountView.setText(item.rmbText3);

            TextView nameView = findViewById(R.id.name);
            nameView.setText(moneyInfo.name);

            TextView tipsView = findViewById(R.id.note);
            tipsView.setText(item.note1);
            tipsView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The note is tappable only when moneyInfo has a noteAction; the action and
                    // its two params go out as a NavigateEvent.
                    if (!Strings.isNullOrEmpty(moneyInfo.noteAction)) {
                        EventBus.getDefault().post(new NavigateEvent(moneyInfo.noteAction, moneyInfo.noteParam0, moneyInfo.noteParam1));
                    }
                }
            });

            TextView tipsView1 = findViewById(R.id.note1);
            tipsView1.setText(item.flagText);

            TextView buttonView = findViewById(R.id.button_text);
            buttonView.setText(item.button);

            // The ad icon beside the button appears exactly when the button leads to an ad.
            findViewById(R.id.adicon).setVisibility(item.requireAd ? View.VISIBLE : View.GONE);

            findViewById(R.id.button).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Items that need no ad just close this sheet and leave the parent open.
                    if (!item.requireAd) {
                        dismiss();
                        return;
                    }
                    // The default toast shows while the ad loads; each ad outcome cancels it so it
                    // does not linger over the ad or the result message.
                    Toast toast = RewardAdManager.createDefaultToast((Activity)getContext());
                    // Tags the ad session with the withdraw room and message ids; ShowAdDlgView
                    // clears these with setExtraParams(null) before its own ad.
                    AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", "withdraw", "msgId", "withdraw"));
                    RewardAdManager.show((Activity) getContext(), "withdraw", new RewardAd2.RewardAdCallback() {
                        @Override
                        public void onShown() {
                            toast.cancel(); //关闭Toast
                            dismiss();
                            // Once the ad is on screen the parent popup is dismissed as well,
                            // which runs its callback unless something cleared it earlier.
                            WithdrawOkView view = okViewRef.get();
                            if (view != null) {
                                view.dismiss();
                            }
                        }

                        @Override
                        public void onResult(boolean error) {
                            toast.cancel();
                            if (!error) {
                                ToastUtils.showText(getContext(), "广告还没有准备好，请稍后再试");
                            } else {
                                ToastUtils.showText(getContext(), "广告播放完成才能获得奖励哦");
                            }
                        }
                        @Override
                        public void onFailed(String errorId) {
                            // Opens a fresh WithdrawOkView for the same placement with no
                            // callback, so reloading the list after the ad triggers nothing for
                            // the first caller.
                            showWithdrawOkView((Activity)getContext(), placement, null);
                        }
                    });
                }
            });
        }
    }

    /**
     * Main withdrawal popup: fetches options for the placement, shows them in a four-column grid
     * with one item selected, and routes the button to the action the server names. Dismissal may
     * first show an interstitial ad before the callback runs.
     */
    public static class WithdrawOkView extends BaseFullScreenPopupView {
        public WithdrawOkBinding binding;
        public String placement;
        public ChatsServiceBackend.GetMoneyInfoRes moneyInfo;
        public Runnable callback;
        /**
         * Set in onCreate before the network request, so handleItemAction can read the latest data
         * once the response has filled it.
         */
        public QuickAdapter adapter;

        /**
         * callback may be null; it runs from onDismiss unless a withdrawal path has taken it over
         * through setCallback(null).
         */
        public WithdrawOkView(@NonNull Context context, String placement, Runnable callback) {
            super(context);
            this.callback = callback;
            this.placement = placement;
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.withdraw_ok;
        }

        /**
         * Passing null hands ownership of the callback to another flow so this popup's dismissal
         * does not run it a second time.
         */
        public void setCallback(Runnable callback) {
            this.callback = callback;
        }

        @Override
        public void onCreate() {
            super.onCreate();

            // Bound to the implementation view here and set to null in onDismiss; the response
            // handler checks it before use because the request can finish after dismissal.
            binding = WithdrawOkBinding.bind(getPopupImplView());
            if (TextUtils.equals("com.obbevel.hongbaokd", "com.obbevel.miaokan")) { //其它app统一使用共同的新背景
                binding.llContent.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.withdraw_ok_bg_3));
            } else {
                binding.llContent.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.withdraw_ok_bg));
            }

            RecyclerView recyclerView = findViewById(R.id.list);
            // Four spans per row; getSpanSize below decides how many spans each item takes.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(manager);
            adapter = new QuickAdapter();
            recyclerView.setAdapter(adapter);
            findViewById(R.id.img_help).setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // A configured explain_url opens in the in-app web view; otherwise a
                    // "withdraw" NavigateEvent opens the app's own explanation page.
                    if (!Strings.isNullOrEmpty(AppServer.getConfig(getContext()).explain_url)) {
                        Intent intent = new Intent(getContext(), WebviewActivityPlus.class);
                        intent.putExtra("url", AppServer.getConfig(getContext()).explain_url);
                        getContext().startActivity(intent);
                    } else {
                        //如果是其它的适用于任何APP固定使用跳转提现说明页
                        EventBus.getDefault().post(new NavigateEvent("withdraw"));
                    }
                }
            });
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                    List<ChatsServiceBackend.WithdrawConfigItem> items = (List<ChatsServiceBackend.WithdrawConfigItem>) baseQuickAdapter.getData();
                    // Used items cannot be selected; the tap is ignored and the current selection
                    // stays.
                    if (items.get(i).used) {
                        return;
                    }
                    // Selection is kept in the data rather than the adapter: the tapped unused
                    // item gets colorflag 1 and every other unused item 0. Used items keep their
                    // colorflag, so a used item marked 1 by the server stays marked.
                    for (int index = 0; index < items.size(); index++) {
                        if (items.get(index).used) {
                            continue;
                        }
                        if (index == i) {
                            items.get(index).colorflag = 1;
                            // A "withdraw_any" item also navigates immediately with its param0,
                            // while still becoming the selected item.
                            if ("withdraw_any".equals((items.get(index).action))) {
                                EventBus.getDefault().post(new NavigateEvent(items.get(index).action, items.get(index).param0));
                            }
                        } else {
                            items.get(index).colorflag = 0;
                        }
                    }
                    // A full refresh is needed because colorflag decides the view type, so both
                    // the old and the new selection need new holders.
                    adapter.notifyDataSetChanged();
                }
            });
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A single item takes the full width; for example, with items [big, small,
                    // small] the spans are 2, 1, 1 and fill one row.
                    if (adapter.getItemCount() == 1) {
                        return 4;
                    } else {
                        ChatsServiceBackend.WithdrawConfigItem item = adapter.getItemOrNull(position);
                        if (null != item) {
                            if (item.big) {
                                return 2;
                            }
                        }
                    }
                    // Small items and unknown positions take one span, four to a row.
                    return 1;
                }
            });
            // This plain listener is replaced once data arrives by the action-dispatching listener
            // set in the response handler.
            findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Loads the options for this placement; every failure path dismisses the popup, which
            // runs the callback through onDismiss.
            NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).geWithdrawInfoV3(placement).enqueue(new ActivityCallback<ChatsServiceBackend.GetMoneyInfoRes>((Activity)getContext()) {
                @Override
                public void handleResponse(Call<ChatsServiceBackend.GetMoneyInfoRes> call, Response<ChatsServiceBackend.GetMoneyInfoRes> response) {
                    if (response.body() == null || !response.isSuccessful()) {
                        ToastUtils.showText(getContext(),"网络异常，请稍后再试");
                        dismiss();
                        return;
                    }

                    // Kept in a field so handleItemAction and onDismiss can use the response after
                    // this handler returns.
                    moneyInfo = response.body();

                    // Preloads the interstitial now so onDismiss can show it; dismissParam0 is the
                    // same value later passed to showAd as its second argument.
                    if (moneyInfo != null && "intstAd".equals(moneyInfo.dismissAction)) { //预加载插屏
                        InterstitialAdManager.preload(getContext(), moneyInfo.dismissParam0);
                    }

                    TextView title0View = findViewById(R.id.title0);
                    // An empty title0 hides both the title text and its image.
                    if (Strings.isNullOrEmpty(response.body().title0)) {
                        title0View.setVisibility(View.GONE);
                        findViewById(R.id.titleImg).setVisibility(View.GONE);
                    } else if (binding != null){
                        if (TextUtils.equals("com.obbevel.hongbaokd", "com.obbevel.miaokan")) { //其它app统一使用共同的新背景
                            binding.title0.setVisibility(View.GONE);
                            binding.titleImage.setVisibility(View.GONE);
                            binding.imgTitle.setVisibility(View.VISIBLE);
                            binding.titleText.setVisibility(View.VISIBLE);
                            binding.titleText.setText(Strings.nullToEmpty(response.body().title0));
                            binding.imgCat.setVisibility(View.VISIBLE);
                        } else {
                            binding.title0.setVisibility(View.VISIBLE);
                            binding.titleImage.setVisibility(View.VISIBLE);
                            binding.title0.setText(Strings.nullToEmpty(response.body().title0));
                            binding.imgTitle.setVisibility(View.GONE);
                            binding.titleText.setVisibility(View.GONE);
                            binding.imgCat.setVisibility(View.GONE);
                        }
                    }

                    TextView title1View = findViewById(R.id.title1);
                    title1View.setText(Strings.nullToEmpty(response.body().title1));

                    TextView title2View = findViewById(R.id.title2);
                    title2View.setText(Strings.nullToEmpty(response.body().title2));

                    TextView title3View = findViewById(R.id.title3);
                    title3View.setText(Strings.nullToEmpty(response.body().title3));

                    TextView title4View = findViewById(R.id.title4);
                    title4View.setText(Strings.nullToEmpty(response.body().title4));

                    TextView descView = findViewById(R.id.desc);
                    // desc is rendered as HTML, and its container is hidden when desc is empty so
                    // no empty box shows.
                    descView.setText(Html.fromHtml(Strings.nullToEmpty(response.body().desc)));

                    View descBox = findViewById(R.id.desc_box);
                    if (Strings.isNullOrEmpty(response.body().desc)) {
                        descBox.setVisibility(View.GONE);
                    } else {
                        descBox.setVisibility(View.VISIBLE);
                    }

                    TextView note = findViewById(R.id.note);
                    if (Strings.isNullOrEmpty(response.body().note)) {
                        note.setVisibility(View.GONE);
                    } else {
                        note.setVisibility(View.VISIBLE);
                        note.setText(Strings.nullToEmpty(response.body().note));
                    }

                    BreatheTextView buttonView = findViewById(R.id.ok);
                    buttonView.setText(Strings.nullToEmpty(response.body().button));
                    // hot makes the button pulse; stopBreathe is called explicitly, so the state
                    // always follows the latest response.
                    if (response.body().hot) {
                        buttonView.startBreathe();
                    } else {
                        buttonView.stopBreathe();
                    }
                    buttonView.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            // The button dispatches on the response's action. An empty action just
                            // dismisses, and every branch except "showSelect" ends in dismiss.
                            if (!Strings.isNullOrEmpty(response.body().action)) {
                                // "showSelect" returns early, leaving this popup open:
                                // handleItemAction may open a child sheet that dismisses this
                                // popup itself later.
                                if ("showSelect".equals(response.body().action)) {
                                    handleItemAction((Activity) getContext(), placement, WithdrawOkView.this);
                                    return;
                                } else if("withdrawInner".equals(response.body().action)) {
                                    // Withdraws straight from the response using the first enabled
                                    // item; the callback is passed on first and then cleared so
                                    // this popup's dismissal does not also run it.
                                    WithdrawOkDialog.withdrawFromMoneyInfo((Activity) getContext(), placement, response.body(), callback);
                                    setCallback(null);
                                } else {
                                    // Any other action becomes a NavigateEvent with param0 and
                                    // param1, and this popup then closes.
                                    EventBus.getDefault().post(new NavigateEvent(response.body().action, response.body().param0, response.body().param1));
                                }
                            }
                            dismiss();
                        }
                    });

                    findViewById(R.id.desc_icon).setVisibility(response.body().descIcon ? View.VISIBLE : View.GONE);
                    // The titles and button above are filled before error is checked, so on a
                    // business error the popup is briefly populated and then dismissed.
                    if (response.body().error == 0) {
                        boolean firstItem = false;
                        //清理用户选择的样式，只选用默认的一种样式
                        if (response.body().items != null) {
                            // Resets the selection so exactly the first unused item has colorflag
                            // 1 and the other unused items 0, whatever the server sent; if every
                            // item is used, nothing is selected and handleItemAction does nothing.
                            for (ChatsServiceBackend.WithdrawConfigItem item: response.body().items) {
                                if (item.used) {
                                    continue;
                                }
                                if (!firstItem) {
                                    firstItem = true;
                                    item.colorflag = 1;
                                } else {
                                    item.colorflag = 0;
                                }
                            }
                        }
                        // The list is handed to the adapter after the colorflags are set, so the
                        // first layout already shows the default selection.
                        adapter.setNewData(response.body().items);
                    } else {
                        // A business error shows the server message, or the generic network text
                        // if the message is empty, and closes the popup.
                        if (Strings.isNullOrEmpty(response.body().message)) {
                            ToastUtils.showText(getContext(), "网络异常，请稍后再试");
                        } else {
                            ToastUtils.showText(getContext(), response.body().message);
                        }
                        dismiss();
                    }
                }

                @Override
                public void handleFailure(Call<ChatsServiceBackend.GetMoneyInfoRes> call, Throwable t) {
                    dismiss();
                    ToastUtils.showText(getContext(),"网络异常，请稍后再试");
                 }
            });
        }

        /**
         * Acts on the currently selected item when the button's action is "showSelect". It returns
         * silently, leaving the popup open, when data has not loaded or no item has colorflag 1.
         * Otherwise the item's action chooses a child sheet, a direct withdrawal, navigation or a
         * plain dismiss.
         */
        public final void handleItemAction(Activity activity, String placement, WithdrawOkView okView) {
            if (adapter == null) {
                return;
            }
            if (moneyInfo == null) {
                return;
            }
            List<ChatsServiceBackend.WithdrawConfigItem> items = adapter.getData();
            if (items == null) {
                return;
            }
            // The first item with colorflag 1 is used; the grid click handler and the response
            // handler keep at most one unused item in that state.
            ChatsServiceBackend.WithdrawConfigItem selectedItem = null;
            for (ChatsServiceBackend.WithdrawConfigItem item : items) {
                if (item.colorflag == 1) {
                    selectedItem = item;
                    break;
                }
            }
            if (null == selectedItem) {
                return;
            }

            // The speed sheet gets this popup's current callback and clears it from here only when
            // the user picks an option; closing the sheet leaves this popup open with the callback
            // intact.
            if ("selectOption".equals(selectedItem.action)) {
                new XPopup.Builder(activity)
                        .dismissOnBackPressed(true)
                        .isDestroyOnDismiss(true)
                        .asCustom(new WithdrawSelectView(activity, this, placement, moneyInfo, selectedItem, callback))
                        .show();
            } else if ("showInfo".equals(selectedItem.action)) {
                // The info sheet takes no callback; this popup stays open, and its callback runs
                // when the sheet's ad flow dismisses it.
                new XPopup.Builder(activity)
                        .dismissOnBackPressed(true)
                        .isDestroyOnDismiss(true)
                        .asCustom(new WithdrawInfoView(activity, this, placement, moneyInfo, selectedItem))
                        .show();
            } else if ("withdrawInner".equals(selectedItem.action)) {
                // keep the callback before it is cleared so the withdraw flow still receives it
                Runnable pendingCallback = callback;
                okView.setCallback(null);
                WithdrawOkDialog.runWithdrawInBackground(activity, placement, selectedItem, pendingCallback);
                okView.dismiss();
            } else if (!Strings.isNullOrEmpty(selectedItem.action)){
                EventBus.getDefault().post(new NavigateEvent(selectedItem.action, selectedItem.param0, ""));
                okView.dismiss();
            } else {
                // An item with no action just closes the popup, which runs the callback.
                okView.dismiss();
            }
        }


        @Override
        public void onDismiss() {
            super.onDismiss();
            // With the "intstAd" dismiss action the callback waits until the interstitial is
            // closed; otherwise it runs immediately.
            if (moneyInfo != null && "intstAd".equals(moneyInfo.dismissAction)) { //展示插屏
                // Called with dismissParam1 and then dismissParam0, the opposite order from the
                // preload call.
                InterstitialAdManager.showAd((Activity) getContext(), moneyInfo.dismissParam1, moneyInfo.dismissParam0, new InterstitialAdManager.InterstitialAdCallback() {
                    @Override
                    public void onLoaded(boolean loaded) {

                    }

                    @Override
                    public void onMessage(String message) {
                        InterstitialAdManager.InterstitialAdCallback.super.onMessage(message);
                    }

                    // Pauses other ad activity through EventBus while the interstitial is visible.
                    @Override
                    public void onShow(String placement) {
                        EventBus.getDefault().post(new AdPauseEvent());
                    }

                    // The callback runs here, when the interstitial closes, instead of at
                    // dismissal.
                    @Override
                    public void onClose() {
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.run();
                }
            }
            // Released after the callback logic so a response that arrives late finds null and
            // skips the binding updates.
            binding = null;
        }
    }

    /**
     * Grid adapter for withdrawal items, with one layout per combination of size (big) and
     * selection (colorflag).
     */
    public static final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.WithdrawConfigItem, BaseViewHolder> {
        public QuickAdapter() {
            // Layout id 0 is never inflated, because onCreateDefViewHolder picks the layout from
            // the view type.
            super(0);
        }

        /**
         * View types: small selected 1, small unselected 2, big selected 3, big unselected 4. For
         * example, an item with big true and colorflag 1 returns 3 and gets the big selected
         * layout.
         */
        @Override
        public int getDefItemViewType(int position) {
            ChatsServiceBackend.WithdrawConfigItem item = getData().get(position);
            if (item.big) {
                if (item.colorflag == 1) {
                    return 3;
                } else {
                    return 4;
                }
            } else {
                if (item.colorflag == 1) {
                    return 1;
                } else {
                    return 2;
                }
            }
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
            if (i == 1) {
                return createBaseViewHolder(viewGroup, R.layout.item_money_withdraw_ok_option_selected);
            } else if(i == 2) {
                return createBaseViewHolder(viewGroup, R.layout.item_money_withdraw_ok_option);
            } else if(i == 3) {
                return createBaseViewHolder(viewGroup, R.layout.item_money_withdraw_ok_option_big_selected);
            } else if(i == 4) {
                return createBaseViewHolder(viewGroup, R.layout.item_money_withdraw_ok_option_big);
            } else {
                // getDefItemViewType only returns 1 to 4, so this branch is not reached from the
                // types above.
                return null;
            }
        }

        /**
         * Binds one option. The same ids are looked up in all four layouts, so each of them must
         * contain these views.
         */
        @Override
        public void convert(BaseViewHolder helper, ChatsServiceBackend.WithdrawConfigItem item) {

            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            helper.setText(R.id.tv_withdraw_option_money, Strings.nullToEmpty(item.rmbText3));
            helper.setText(R.id.tv_withdraw_option_desc, Strings.nullToEmpty(item.title));
            TextView unitText = (TextView) helper.findView(R.id.tv_withdraw_option_unit);
            // The unit view may be absent from a layout, and a null unit leaves the view's current
            // text unchanged.
            if (unitText != null) {
                if (item.unit != null) {
                    unitText.setText(item.unit);
                }
            }
            helper.setText(R.id.flag1, Strings.nullToEmpty(item.flag1));
            helper.setText(R.id.flag2, Strings.nullToEmpty(item.flag2));
            // flag2 is hidden when empty, while flag1 stays visible even when it is blank.
            helper.setVisible(R.id.flag2, !Strings.isNullOrEmpty(item.flag2));
            helper.setVisible(R.id.used, item.used);
            // Used items are dimmed to 40% opacity and show the "used" marker; the click handler
            // ignores them as well.
            helper.itemView.setAlpha(item.used ? 0.4f: 1.0f);
        }
    }

    /**
     * Adapter for WithdrawSelectView's speed options; the title, description and button texts are
     * server-supplied HTML.
     */
    public static final class SelectSigndapter extends BaseQuickAdapter<ChatsServiceBackend.SignInfoItem, BaseViewHolder> {
        public SelectSigndapter(int layoutRes) {
            super(layoutRes);
        }
        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, ChatsServiceBackend.SignInfoItem signInfoItem) {
            baseViewHolder.setText(R.id.title, Html.fromHtml(Strings.nullToEmpty(signInfoItem.title)));
            baseViewHolder.setText(R.id.desc, Html.fromHtml(Strings.nullToEmpty(signInfoItem.desc)));
            baseViewHolder.setText(R.id.button, Html.fromHtml(Strings.nullToEmpty(signInfoItem.button)));
        }
    }

    /**
     * Success dialog for withdrawals whose response action is "calendar". Its confirm button
     * navigates to the calendar page; it takes no callback.
     */
    public static class QuickWithdrawSuccess extends BaseFullScreenPopupView {

        public ChatsServiceBackend.WithdrawRes withdrawRes;

        public QuickWithdrawSuccess(@NonNull Activity activity, ChatsServiceBackend.WithdrawRes withdrawRes) {
            super(activity);
            this.withdrawRes = withdrawRes;
        }

        @Override
        public int getImplLayoutId() {  //将布局重写于此
            return R.layout.dialog_quick_withdraw_success;
        }

        private void onCloseClicked(View view) {
            dismiss(); //关闭弹窗
        }

        @Override
        public void onCreate() {
            super.onCreate();
            findViewById(R.id.img_dialog_close).setOnClickListener(this::onCloseClicked);
            // Unlike showWithdrawOkView, this plays the click sound through the mute-ignoring
            // path.
            SoundPlayer.playClickIgnoringMute(getContext(),true);
            TextView title1 = findViewById(R.id.tv_dialog_title);
            title1.setText(Html.fromHtml(Strings.nullToEmpty(this.withdrawRes.title1)));

            TextView descView = findViewById(R.id.tv_desc);
            // An empty title2 hides the description; otherwise it is rendered as HTML.
            if (Strings.isNullOrEmpty(this.withdrawRes.title2)) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setText(Html.fromHtml(Strings.nullToEmpty(this.withdrawRes.title2)));
            }

            TextView title3 = findViewById(R.id.tv_sure);
            title3.setText(Html.fromHtml(Strings.nullToEmpty(this.withdrawRes.title3)));
            title3.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Navigates to the calendar page with the response's param0 and "withdraw" as
                    // the source, then closes.
                    EventBus.getDefault().post(new NavigateEvent("calendar", withdrawRes.param0, "withdraw"));
                    dismiss();
                }
            });

            // Both light images are hidden when the dialog is created.
            findViewById(R.id.img_light2).setVisibility(View.INVISIBLE);
            findViewById(R.id.img_light).setVisibility(View.INVISIBLE);
        }
    }
}
