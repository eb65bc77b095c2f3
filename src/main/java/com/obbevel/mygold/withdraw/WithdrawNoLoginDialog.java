/*
 * Shows a full-screen withdrawal result with the user name, reward amount and an optional flag
 * label, taken from the ChatsServiceBackend.ReportRewardRes passed at construction. When the
 * progress animation ends, a login tip appears if no base login exists, and tapping the tip posts
 * a LoginRequiredEvent. The dialog listens on EventBus from onCreate until beforeDismiss. A
 * LoginEvent makes it report success, report ad records for the top activity and close. Show,
 * dismiss and click events go to BuyReporter with this dialog as the Reportable.
 */
package com.obbevel.mygold.withdraw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.obbevel.mygold.buy.BuyReporter;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.utils.ActivityTracker;
import com.obbevel.mygold.utils.EventBusUtil;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.ClickActionListener;
import com.google.common.base.Strings;
import events.LoginEvent;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.databinding.DialogWxWithdrawBinding;
import com.obbevel.mygold.dialog.BaseFullScreenPopupView;
import com.obbevel.mygold.service.AppServer;

import org.greenrobot.eventbus.ThreadMode;

public class WithdrawNoLoginDialog extends BaseFullScreenPopupView implements ClickActionListener, Reportable {
    /**
     * May be null, in which case onCreate closes the dialog straight away.
     */
    public ChatsServiceBackend.ReportRewardRes rewardRes;
    /**
     * Set in onCreate and cleared in beforeDismiss, so the click handler and the animation
     * callback check it for null.
     */
    public DialogWxWithdrawBinding binding;

    public WithdrawNoLoginDialog(@NonNull Context context, ChatsServiceBackend.ReportRewardRes rewardRes) {
        super(context);
        this.rewardRes = rewardRes;
    }

    /**
     * Clears the binding so clicks and the animation callback after dismissal do nothing, then
     * unregisters from EventBusUtil.
     */
    @Override
    public void beforeDismiss() {
        super.beforeDismiss();
        binding = null;
        EventBusUtil.unregisterEventBus(this);
        BuyReporter.reportDismiss(this);
    }

    @Override
    public void beforeShow() {
        super.beforeShow();
        BuyReporter.reportShow(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_wx_withdraw;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that arrive after beforeDismiss has cleared the binding.
        if(binding == null) return;
        if (v == binding.closeButton) {
            BuyReporter.reportEventWithParams(this, "close", "click", null);
            dismiss();
        } else if(v == binding.noLoginTipText) {
            // The tip only acts once the animation callback has made it visible.
            if(v.getVisibility() == View.VISIBLE) {
                BuyReporter.reportEventWithParams(this, "login", "click", null);
                EventBus.getDefault().post(new events.LoginRequiredEvent(true));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration happens before the null check, so the subscriber is registered even when
        // the dialog closes at once.
        EventBusUtil.registerEventBus(this);
        binding = DialogWxWithdrawBinding.bind(getPopupImplView());
        // Without response data there is nothing to show, so the dialog closes before any click
        // listener is bound.
        if (rewardRes == null) {
            dismiss();
            return;
        }
        bindClickListeners(binding.closeButton, binding.noLoginTipText);
        // A null or empty username shows the not-logged-in label instead.
        if(TextUtils.isEmpty(rewardRes.username)) {
            binding.nameText.setText("未登录");
        } else {
            binding.nameText.setText(rewardRes.username);
        }

        binding.amountText.setText(rewardRes.rewardNum);
        // INVISIBLE rather than GONE keeps the flag's space in the layout.
        if (Strings.isNullOrEmpty(rewardRes.lvFlag)) {
            binding.flagText.setVisibility(View.INVISIBLE);
        } else {
            binding.flagText.setVisibility(View.VISIBLE);
            binding.flagText.setText(rewardRes.lvFlag);
        }

        binding.progressAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Login state is read when the animation ends, not at creation, and the binding
                // check skips the update if the dialog was dismissed first.
                if(!AppServer.hasBaseLogged() && binding != null) {
                    binding.noLoginTipText.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so dismiss runs where views may be
     * touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent f) {
        Logger.logInfo("debug", "onLogin: 登录成功事件，需要重新发起提现");
        BuyReporter.reportEventWithParams(this, "login", "success", null);
        AdRewardHelper.reportAdRecords(ActivityTracker.getInstance().getTopActivity());
        dismiss();
    }

}
