/*
 * Full-screen login dialog in which the main button starts login only after an agreement checkbox
 * is ticked. initViews builds a coloured, clickable agreement text, wires the click targets and
 * starts the button's breathing animation and the tip bubble's animation. The dialog is subscribed
 * to EventBus only while shown, and any LoginEvent closes it; a failed login also runs
 * closeCallback. Login itself is handed to the OnMenuItemClickListener given to setCallback.
 */
package com.obbevel.mygold.timer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.PrivacyWebActivity;
import com.obbevel.mygold.databinding.DialogNewPersonRed2MoneyBinding;
import com.obbevel.mygold.dialog.BaseFullScreenViewBindingDialog;
import com.obbevel.mygold.utils.ActivityChecker;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.EventBusUtil;
import com.obbevel.mygold.utils.PopupDialogs;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import anim.AnimationUtils;

import span.SpanBuilder;

import events.LoginEvent;

public class NewPerson2Dialog extends BaseFullScreenViewBindingDialog<DialogNewPersonRed2MoneyBinding> {


    /**
     * Unregistering here and registering in onShow limit LoginEvent delivery to the time the
     * dialog is on screen.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        EventBusUtil.unregisterEventBus(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        reportAction("loginDialogShow", "showDialog", null);
        EventBusUtil.registerEventBus(this);
    }

    public String buttonText;
    public String titleText;
    public String extra;

    public OnMenuItemClickListener callback;
    public Runnable closeCallback;

    /**
     * Default button and title texts are filled in only when none is set; setButton and setTitle
     * replace them, and initViews copies what is present into the views when it runs.
     */
    public NewPerson2Dialog(Activity act, String extra) {
        super(act, R.layout.dialog_new_person_red_2_money);
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = "点击登录";
        }
        if (TextUtils.isEmpty(titleText)) {
            titleText = "立即提现";
        }
        this.extra = extra;
    }

    /**
     * Kept so startArrowAnimation can cancel a running animator before creating a new one.
     */
    public ObjectAnimator arrowAnimator;

    /**
     * The agreement text is built from spans: the lead-in toggles the checkbox, the next segment
     * and the last segment each open an agreement page in PrivacyWebActivity, and the connecting
     * word has no click action. Underlines are removed from every clickable part.
     */
    @Override
    public void initViews() {
        // 替换CheckBox文案
        SpanBuilder ssb = SpanBuilder
                .create()
                .append("已阅读并同意")
                .setColor(R.color.color_FFB69D)
                .setClickSpan(binding.tvCheckbox, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (binding != null) {
                            binding.checkbox.toggle();
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false); // 去掉下划线
                    }
                })
                .append("「用户协议」")
                .setColor(R.color.color_FFF8CB)
                .setClickSpan(binding.tvCheckbox, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Logger.logInfo("NewPerson2Dialog", "onClick: 用户协议");
                        reportEvent("click_user_policy_btn", null);
                        Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                        intent.putExtra("url", "https://www.appvendor.example/html/user-policy-hb.html");
                        widget.getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false); // 去掉下划线
                    }
                })
                .append("和")
                .setColor(R.color.color_FFB69D)
                .append("「隐私政策」")
                .setColor(R.color.color_FFF8CB)
                .setClickSpan(binding.tvCheckbox, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Logger.logInfo("NewPerson2Dialog", "onClick: 隐私政策");
                        reportEvent("click_privacy_detail_btn", null);
                        Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                        intent.putExtra("url", "https://www.appvendor.example/html/privacy-policy-hb.html");
                        widget.getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false); // 去掉下划线
                    }
                })
                .build();
        ;
        binding.tvCheckbox.setText(ssb);

        // Ticking the box hides the tip bubble, and unticking shows it again.
        binding.checkbox.setOnCheckedChangeListener((checkBox, isChecked) -> onAgreeChecked(checkBox, isChecked));

        setClickListeners(binding.imgClose,
                binding.viewCheckbox2,
                binding.viewCheckbox,
                binding.blTipsContent,
                binding.tvAnswer);

        binding.tvAnswer.startBreathAnimation();

        // The default from the constructor means this normally applies, but an empty text set
        // through setButton leaves the layout's own label.
        if (!TextUtils.isEmpty(buttonText)) {
            binding.tvAnswer.setText(buttonText);
        }
        binding.tvDialogDesc.setText(titleText);
        startArrowAnimation();
    }

    private void onAgreeChecked(CompoundButton checkBox, boolean isChecked) {
        binding.blTipsContent.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    @Override
    public DialogNewPersonRed2MoneyBinding createBinding(View root) {
        return DialogNewPersonRed2MoneyBinding.bind(root);
    }


    /**
     * Passes a fixed label and the button id to callback; nothing happens if setCallback was never
     * called.
     */
    public final void startLogin() {
        if (callback != null) {
            callback.onClick("登录", R.id.tv_answer);
        }
    }

    public final void dismissDialog() {
        dismiss();
    }

    public final void onNewUserLogin() {
        dismissDialog();
    }

    public void setCallback(OnMenuItemClickListener callback, Runnable closeCallback) {
        this.callback = callback;
        this.closeCallback = closeCallback;
    }


    /**
     * Shown when the button is pressed without agreement; the Runnable handed to the popup starts
     * login through startLogin.
     */
    public final void showPrivacyTip() {
        PopupDialogs.showLoginAgainDialog(getContext(), new Runnable() {
            @Override
            public void run() {
                startLogin();
            }
        });
    }

    /**
     * Does nothing before the binding exists. A running animator is cancelled first so that two
     * never drive blTipsContent at once. The new one lasts 1500 ms with values 0, 5dp, 0, 5dp, 0.
     */
    public final void startArrowAnimation() {
        if (binding == null) {
            return;
        }
        if (arrowAnimator != null && arrowAnimator.isRunning()) {
            arrowAnimator.cancel();
        }

        arrowAnimator = AnimationUtils.createAnimator(
                binding.blTipsContent,
                2,
                -1,
                1500L,
                0f, DisplayUtils.dip2px(5f), 0f, DisplayUtils.dip2px(5f), 0f);
        arrowAnimator.start();
    }

    /**
     * Tapping the tip bubble always ticks the box, while the two checkbox areas toggle it. The
     * main button logs whether agreement was given. With agreement it starts login only if
     * ActivityChecker accepts the host activity; without it the privacy popup is shown. Close
     * dismisses first and then runs closeCallback.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.view_checkbox_2: {
                reportEvent("view_checkbox_2", null);
                if (binding.checkbox != null) {
                    binding.checkbox.toggle();
                }
            }
            break;
            case R.id.bl_tips_content: {
                reportEvent("bl_tips_content", null);
                binding.checkbox.setChecked(true);
            }
            break;
            case R.id.view_checkbox: {
                reportEvent("view_checkbox", null);
                binding.checkbox.toggle();
            }
            break;
            case R.id.tv_answer: {
                reportEvent("clickBt", null);
                if (!binding.checkbox.isChecked()) {
                    reportEvent("clickWxLoginNoSelected", null);
                    showPrivacyTip();

                } else {
                    reportEvent("clickWxLoginHasSelected", null);
                    if (ActivityChecker.isValid(activity)) {
                        startLogin();
                    }
                }
            }
            break;
            case R.id.img_close: {
                reportEvent("clickClose", null);
                dismissDialog();
                if (closeCallback != null) {
                    closeCallback.run();
                }
            }
            break;
        }
    }


    /**
     * Delivered on the main thread. A successful login closes the dialog whether or not the user
     * is new; a null or failed event closes it too and also runs closeCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        reportEvent("onLoginEventNewDialog", null);
        if (event != null && event.isSuccess()) {
            // A missing response counts as not new.
            if (event.response != null && event.response.isNew) {
                onNewUserLogin();
                reportEvent("loginSuccessNewPerson", null);
            } else {
                reportEvent("loginSuccessNotNewPerson", null);
                dismissDialog();
            }
        } else {
            dismissDialog();
            if (closeCallback != null) {
                closeCallback.run();
            }
        }
    }

    public void setButton(String button) {
        this.buttonText = button;
    }

    public void setTitle(String title) {
        this.titleText = title;
    }
}
