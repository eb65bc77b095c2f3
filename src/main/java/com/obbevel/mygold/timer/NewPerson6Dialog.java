/*
 * Shows a full-screen login prompt whose main button calls loginCallback only once the agreement
 * checkbox is ticked; otherwise the click goes through a re-login popup that is handed the same
 * callback. Callers set the callbacks through setCallbacks, and any title or button text through
 * setTitle and setButton before initViews runs, because initViews reads those texts once. onShow
 * registers the dialog on the event bus and onDismiss unregisters it, so onLoginEvent only acts
 * while the dialog is showing. The bounce animator on the bubble hint is created in initViews,
 * started in onShow only if it has not started yet, and cancelled on dismiss.
 */
package com.obbevel.mygold.timer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.PrivacyWebActivity;
import com.obbevel.mygold.chat.SoundPlayer;
import com.obbevel.mygold.databinding.DialogNewPerson6Binding;
import com.obbevel.mygold.dialog.BaseFullScreenViewBindingDialog;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.utils.ActivityChecker;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.EventBusUtil;
import com.obbevel.mygold.utils.DisplayUtils;

import events.LoginEvent;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import anim.AnimationUtils;

import span.SpanBuilder;

public class NewPerson6Dialog extends BaseFullScreenViewBindingDialog<DialogNewPerson6Binding> {

    /**
     * Called with a fixed label and the tv_answer id when the user goes on to log in; while it is
     * null the login button only reports events.
     */
    public OnMenuItemClickListener loginCallback;
    /**
     * Run after dismissal when the user gives up or a login event is not successful; dismissDialog
     * and a successful login skip it.
     */
    public Runnable closeAction;
    public String source;
    /**
     * Bounce animator on bubbleLayout; each startBounceAnimation call replaces it, and onDismiss
     * cancels it.
     */
    public ObjectAnimator breathingAnimator;
    /**
     * Overrides for the default button and title texts, read only in initViews, so set them before
     * it runs; null or empty keeps the defaults.
     */
    public String buttonText;
    public String titleText;

    public NewPerson6Dialog(Activity activity, String source) {
        super(activity, R.layout.dialog_new_person_6);
        this.source = source;
    }

    @Override
    public void initViews() {
        // Builds the agreement line from three clickable spans: the leading text toggles the
        // checkbox, and each bracketed name opens PrivacyWebActivity with its own page in the url
        // extra and reports its own click event. Every span turns off underlining in
        // updateDrawState, so the links read as plain coloured text.
        SpanBuilder builder = SpanBuilder.create().append("已阅读并同意").color(R.color.color_9999999)
                .span(binding.checkboxText, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Guards against a cleared binding at the time the span is clicked.
                        if (binding != null) {
                            binding.checkBox.toggle();
                        }
                    }


                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }).append("「用户协议」").color(R.color.color_1A1A1A).span(binding.checkboxText, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Logger.logInfo("devlog", "onClick: 用户协议");
                        reportEvent("click_user_policy_btn", null);
                        Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                        intent.putExtra("url", "https://www.app-site.example/html/user-policy-hb.html");
                        widget.getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                })
                .append("和").color(R.color.color_9999999)
                .append("「隐私政策」").color(R.color.color_1A1A1A).span(binding.checkboxText, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Logger.logInfo("devlog", "onClick: 隐私政策");
                        reportEvent("click_privacy_detail_btn", null);
                        Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                        intent.putExtra("url", "https://www.app-site.example/html/privacy-policy-hb.html");
                        widget.getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                });
        binding.checkboxText.setText(builder.build());
        // Ticking the agreement hides binding.bubbleLayout, the hint that sits next to the login button.
        binding.checkBox.setOnCheckedChangeListener(this::hideButtonWhenChecked);
        SpanBuilder builder2 = SpanBuilder.create().append("放 弃").bold().build();
        binding.closeText.setText(builder2);
        // Clicks on each of these views are routed to onClick below, which switches on the view
        // id.
        setClickListeners(binding.closeText, binding.checkboxView2, binding.checkboxView, binding.bubbleLayout, binding.answerView);
        binding.answerView.setText("登录领取");
        binding.dialogDescText.setText("红包福利 新人专享");

        // The defaults set just above stay unless setTitle or setButton supplied non-empty text.
        if (!Strings.isNullOrEmpty(titleText)) {
            binding.dialogDescText.setText(titleText);
        }
        if (!Strings.isNullOrEmpty(buttonText)) {
            binding.answerView.setText(buttonText);
        }
        // 开始动画
        startBounceAnimation();
    }

    @Override
    public DialogNewPerson6Binding createBinding(View view) {
        return DialogNewPerson6Binding.bind(view);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // Both checkbox areas toggle the box; the second also checks that checkBox is not
            // null.
            case R.id.view_checkbox:
                binding.checkBox.toggle();
                break;
            case R.id.view_checkbox_2:
                if (binding.checkBox != null) {
                    binding.checkBox.toggle();
                }
                break;
            // Tapping the bubble hint ticks the box, and through hideButtonWhenChecked that also
            // hides the bubble.
            case R.id.bl_tips_content:
                binding.checkBox.setChecked(true);
                break;
            case R.id.tv_answer:
                reportEvent("clickBt", null);
                // Without agreement the user gets checkLoginPrerequisite's popup instead of a
                // direct login, and the return skips the has-selected event.
                if (!binding.checkBox.isChecked()) {
                    reportEvent("clickWxLoginNoSelected", null);
                    checkLoginPrerequisite();
                    return;
                }
                reportEvent("clickWxLoginHasSelected", null);
                // The callback runs only while the host activity is alive.
                if (ActivityChecker.isAlive(activity)) {
                    invokeLoginCallback();
                }
                break;
            // Giving up dismisses first and then runs closeAction, if one is set.
            case R.id.tv_close:
                reportEvent("clickClose", null);
                dismiss();
                if (closeAction != null) {
                    closeAction.run();
                }
                break;
        }
    }

    /**
     * Unticking the box shows the bubble hint again.
     */
    private void hideButtonWhenChecked(CompoundButton v, boolean isChecked) {
        binding.bubbleLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    /**
     * Hands invokeLoginCallback to the re-login popup as its action, so confirming there reaches
     * loginCallback even though the checkbox stays unticked.
     */
    public final void checkLoginPrerequisite() {
        PopupDialogs.showLoginAgainDialog(getContext(), this::invokeLoginCallback);
    }

    /**
     * Delivered on the main thread between onShow and onDismiss. A successful login closes the
     * dialog without closeAction and reports whether the response marks a new user; a null
     * response counts as not new. A null or unsuccessful event dismisses and then runs
     * closeAction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        reportEvent("onLoginEventNewDialog", null);

        if (event != null && event.isSuccess()) {
            UsersServiceBackend.LoginResponse response = event.response;
            if (response != null && response.isNew) {
                dismissDialog();
                reportEvent("loginSuccessNewPerson", null);
            } else {
                reportEvent("loginSuccessNotNewPerson", null);
                dismiss();
            }
        } else {
            dismiss();
            if (closeAction != null) {
                closeAction.run();
            }
        }
    }

    /**
     * Does nothing when no callback is set.
     */
    public final void invokeLoginCallback() {
        if (loginCallback != null) {
            loginCallback.onClick("登录", R.id.tv_answer);
        }
    }

    /**
     * 只关闭对话框，不触发closeAction
     */
    public final void dismissDialog() {
        dismiss();
    }

    public void setCallbacks(OnMenuItemClickListener loginCallback, Runnable closeAction) {
        this.loginCallback = loginCallback;
        this.closeAction = closeAction;
    }

    /**
     * Unregistering stops later login events from reaching a closed dialog; the bounce animation
     * is stopped as well.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        EventBusUtil.unregisterEventBus(this);
        if (breathingAnimator != null) {
            breathingAnimator.cancel();
        }
    }

    /**
     * Reports the show, plays a sound and registers for LoginEvent. The animator starts only if it
     * exists and has not started, which avoids a second start right after initViews started it.
     */
    @Override
    public void onShow() {
        super.onShow();
        reportAction("loginDialogShow", "showDialog", null);
        SoundPlayer.playGold(getContext());
        EventBusUtil.registerEventBus(this);
        if (breathingAnimator != null && !breathingAnimator.isStarted()) {
            breathingAnimator.start();
        }
    }

    public void setButton(String button) {
        this.buttonText = button;
    }

    public void setTitle(String title) {
        this.titleText = title;
    }

    /**
     * 开始Bounce动画 - 使用AnimationUtils创建动画
     */
    public final void startBounceAnimation() {
        // Without a binding there is no bubbleLayout to animate.
        if (binding == null) return;
        
        // 如果已有动画在运行，先停止
        if (breathingAnimator != null && breathingAnimator.isRunning()) {
            breathingAnimator.cancel();
        }
        
        // 使用AnimationUtils创建bounce动画
        breathingAnimator = AnimationUtils.createBounceAnimator(
                binding.bubbleLayout,
                2,
                -1,
                1500L,
                0.0F,
                DisplayUtils.dip2px(5.0F),
                0.0F,
                DisplayUtils.dip2px(5.0F),
                0.0F
        );
        
        breathingAnimator.start();
    }

}
