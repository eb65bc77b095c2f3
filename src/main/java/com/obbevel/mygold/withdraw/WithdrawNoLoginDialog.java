package com.obbevel.mygold.withdraw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.commonsdk.biz.proguard.mm.c;
import com.bytedance.sdk.commonsdk.biz.proguard.mm.m;
import com.bytedance.sdk.commonsdk.biz.proguard.og.d;
import com.bytedance.sdk.commonsdk.biz.proguard.pg.a_2;
import com.bytedance.sdk.commonsdk.biz.proguard.rh.b;
import com.bytedance.sdk.commonsdk.biz.proguard.rh.b0;
import com.bytedance.sdk.commonsdk.biz.proguard.rh.q0;
import com.bytedance.sdk.commonsdk.biz.proguard.rh.q1;
import com.bytedance.sdk.commonsdk.biz.proguard.sa.w;
import com.bytedance.sdk.commonsdk.biz.proguard.zg.s;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.databinding.DialogWxWithdrawBinding;
import com.obbevel.mygold.dialog.BaseFullScreenPopupView;
import com.obbevel.mygold.service.AppServer;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Popup shown after a reward when the user may not be logged in; it offers login from the tip
 * text.
 */
public class WithdrawNoLoginDialog extends BaseFullScreenPopupView implements q1, d {
    public ChatsServiceBackend.ReportRewardRes rewardRes;
    public DialogWxWithdrawBinding binding;

    public WithdrawNoLoginDialog(@NonNull Context context, ChatsServiceBackend.ReportRewardRes rewardRes) {
        super(context);
        this.rewardRes = rewardRes;
    }

    /**
     * Clears the binding so clicks and the animation callback after dismissal do nothing, then
     * unregisters from b0.
     */
    @Override
    public void beforeDismiss() {
        super.beforeDismiss();
        binding = null;
        b0.b(this);
        d();
    }

    @Override
    public void beforeShow() {
        super.beforeShow();
        e();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_wx_withdraw;
    }

    @Override
    public void onClick(View v) {
        // Guards against clicks arriving after E() has cleared the binding.
        if(binding == null) return;
        if (v == binding.closeButton) {
            c("close", "click", null);
            dismiss();
        } else if(v == binding.noLoginTipText) {
            // The tip only acts once the progress animation has ended and made it visible.
            if(v.getVisibility() == View.VISIBLE) {
                c("login", "click", null);
                c.c().l(new com.bytedance.sdk.commonsdk.biz.proguard.zg.i(true));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the null check, so the early dismiss still pairs with the unregister
        // in E().
        b0.a(this);
        binding = DialogWxWithdrawBinding.bind(getPopupImplView());
        // Without reward data there is nothing to show, so the dialog closes at once.
        if (rewardRes == null) {
            dismiss();
            return;
        }
        viewClick(binding.closeButton, binding.noLoginTipText);
        if(TextUtils.isEmpty(rewardRes.username)) {
            binding.nameText.setText("未登录");
        } else {
            binding.nameText.setText(rewardRes.username);
        }

        binding.amountText.setText(rewardRes.rewardNum);
        if (w.a(rewardRes.lvFlag)) {
            binding.flagText.setVisibility(View.INVISIBLE);
        } else {
            binding.flagText.setVisibility(View.VISIBLE);
            binding.flagText.setText(rewardRes.lvFlag);
        }

        binding.progressAnimation.g(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The binding check matters because the animation can end after the dialog has
                // been dismissed.
                if(!AppServer.hasBaseLogged() && binding != null) {
                    binding.noLoginTipText.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Runs on the main thread; a login success dismisses the dialog.
     */
    @m(threadMode = ThreadMode.MAIN)
    public void onLogin(s f) {
        q0.c("debug", "onLogin: 登录成功事件，需要重新发起提现");
        c("login", "success", null);
        a_2.i(b.g().h());
        dismiss();
    }

}
