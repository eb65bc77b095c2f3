/*
 * Full-screen login popup that requires the agreement checkbox to be ticked before it passes a
 * login tap on to loginListener. onCreate registers the IWXAPI, builds the agreement sentence with
 * its links, starts the animation on the checkbox tips bubble and points the click targets at
 * onClick. A login tap with the box ticked calls loginListener and dismisses. With the box
 * unticked, checkLoginThenConfirm opens a LoginAgainDialog whose confirm action calls
 * notifyLoginAndDismiss. onShow and onDismiss report to Reporter and add or remove the
 * "LoginDialog" tag on the activity; onDismiss also cancels the animator.
 */
package com.obbevel.mygold.login;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.PrivacyWebActivity;
import com.obbevel.mygold.dialog.BaseFullScreenPopupView;
import com.obbevel.mygold.DefaultValues;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.PopupDialogs;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.DisplayUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

import span.SpanBuilder;

import anim.AnimationUtils;

import com.google.common.collect.ImmutableMap;

public class LoginDialog extends BaseFullScreenPopupView implements View.OnClickListener {

    /**
     * Passed to PopupDialogs both for the dialog tag and for showing the login-again dialog.
     */
    public Activity activity;

    /**
     * Run after dismissal when the close control is tapped; the login path never uses it.
     */
    public Runnable onConfirm;
    /**
     * Receives "登录" and R.id.tv_login when login goes ahead. May be null.
     */
    public OnMenuItemClickListener loginListener;
    public CheckBox checkBox;
    /**
     * Set in onCreate, unlike LoginAgainDialog, which sets it in onShow, so durations here count
     * from creation.
     */
    public long startTime;

    public TextView checkboxText;

    public ViewGroup tipsContainer;
    public float initialTranslationX;
    public ObjectAnimator tipsAnimator;
    public TextView loginButton;
    public TextView wxLoginDesc;

    public LoginDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }


    /**
     * Stores both callbacks for later taps. Either may be null; a null listener means a confirmed
     * login reaches no one.
     */
    public void setListener(OnMenuItemClickListener listener, Runnable confirm) {
        loginListener = listener;
        onConfirm = confirm;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        IWXAPI api = WXAPIFactory.createWXAPI(getContext().getApplicationContext(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        startTime = ElapsedTimer.getElapsedMillis();

        checkBox = findViewById(R.id.checkbox_1);
        // Ticking hides the tips bubble and unticking shows it again, through setTipsVisible.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> setTipsVisible(buttonView, isChecked));

        checkboxText = findViewById(R.id.tv_checkbox);
        CharSequence spannableString = SpanBuilder.create().append("你已阅读并同意").color(com.alralin.empay.R.color.black)
                .link(checkboxText, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (getCheckBox(LoginDialog.this) != null) {
                            getCheckBox(LoginDialog.this).toggle();
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                })
                .append("「用户协议」").color(R.color.dodgerblue).link(checkboxText, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Log.i("PolicyLink", "onClick: 用户协议");
                        reportEvent(LoginDialog.this,"user_policy_btn","showPrivacy",null);

                        Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                        intent.putExtra("url", "https://www.app-docs.example/html/user-policy-hb.html");
                        widget.getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                })
                .append("和").color(com.alralin.empay.R.color.black)
                .append("「隐私政策」").color(R.color.dodgerblue).link(checkboxText, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Log.i("PolicyLink", "onClick: 隐私政策");
                        reportEvent(LoginDialog.this,"privacy_detail_btn","showPrivacy",null);

                        Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                        intent.putExtra("url", "https://www.app-docs.example/html/privacy-policy-hb.html");
                        widget.getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }).build();
        checkboxText.setText(spannableString);

        tipsContainer = findViewById(R.id.cl_check_box_tips);
        initialTranslationX = tipsContainer.getTranslationX();
        tipsContainer.setOnClickListener(this);

        // 开始循环动画
        startTipsAnimation();

        loginButton = findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);

        findViewById(R.id.tv_close).setOnClickListener(this);

        findViewById(R.id.tv_checkbox_left).setOnClickListener(this);

        wxLoginDesc = findViewById(R.id.tv_wx_login_desc);

        // A true DefaultValues.defaultBoolean hides the WeChat login description; false shows it.
        if (DefaultValues.defaultBoolean) {
            wxLoginDesc.setVisibility(View.GONE);
        }else {
            wxLoginDesc.setVisibility(View.VISIBLE);
        }
    }

    public final void report(String got, String action, Map<String, String> subs) {
        Reporter.report(getClass().getName(),
                "",
                startTime, ElapsedTimer.getElapsedMillis(),
                got, action, subs);
    }

    public static CheckBox getCheckBox(LoginDialog dialog) {
        return dialog.checkBox;
    }

    public static void reportEvent(LoginDialog dialog,String got, String action, Map<String, String> subs) {
        dialog.report(got,action,subs);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_login;
    }

    @Override
    public void onShow() {
        super.onShow();

        report("loginDialogShow", "showDialog", null);

        PopupDialogs.addDialogTag(activity, "LoginDialog");
    }

    /**
     * The animator is cancelled and cleared first so it stops driving a dismissed view. The tag
     * added in onShow is removed afterwards.
     */
    @Override
    public void onDismiss() {
        if (tipsAnimator != null) {
            tipsAnimator.cancel();
            tipsAnimator = null;
        }

        report("loginDialogDismiss", "dismissDialog", null);

        PopupDialogs.removeDialogTag(activity, "LoginDialog");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the tips bubble or the left checkbox label both tick the box. setChecked
            // also fires the checkbox listener, which hides the bubble, so the explicit GONE
            // repeats that step.
            case R.id.cl_check_box_tips:
                report("checkBoxTips", "clickCheckBoxTips", null);

                checkBox.setChecked(true);
                tipsContainer.setVisibility(View.GONE); // 隐藏弹窗提示
                break;
            case R.id.tv_checkbox_left:
                report("checkboxLeft", "clickCheckboxLeft", null);

                checkBox.setChecked(true);
                tipsContainer.setVisibility(View.GONE); // 隐藏弹窗提示
                break;
            case R.id.tv_close: // 关闭
                report("tvClose", "clickClose", null);

                // Dismisses before running onConfirm.
                dismiss();
                if (onConfirm != null) {
                    onConfirm.run();
                }
                break;
            case R.id.tv_login: // 登录
                // unchecked is true when the box is NOT ticked, and that value is what gets
                // reported under the key "isChecked".
                boolean unchecked = !checkBox.isChecked();
                report("loginBt", "clickLogin", ImmutableMap.of("isChecked", "" + unchecked));
                if (unchecked) { // 如果没有勾选复选框
                    // Nothing reaches loginListener here. Login happens only if the user confirms
                    // in LoginAgainDialog, and this dialog stays open in the meantime.
                    checkLoginThenConfirm();
                } else {
                    // With the box ticked, login goes straight to loginListener, and the dialog is
                    // dismissed whether or not a listener is set.
                    if (loginListener != null) {
                        loginListener.onClick("登录", R.id.tv_login);
                    } else {
                        report("loginBt", "clickLogin", ImmutableMap.of("isChecked", "" + unchecked));
                    }
                    dismiss();
                }
                break;
        }
    }

    // 设置提示可见性
    private void setTipsVisible(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            tipsContainer.setVisibility(View.GONE);
        } else {
            tipsContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Confirm action from LoginAgainDialog. It notifies loginListener as a ticked login would,
     * even though the checkbox stays unticked, then dismisses only while popupInfo is non-null.
     */
    private void notifyLoginAndDismiss() {
        if (loginListener != null) {
            loginListener.onClick("登录", R.id.tv_login);
        }
        if (popupInfo != null) {
            dismiss();
        }
    }

    public final void checkLoginThenConfirm() {
        PopupDialogs.showLoginAgainDialog(activity, () -> notifyLoginAndDismiss());
    }

    /**
     * Cancels a running animator first so a second call never leaves two animations moving
     * tipsContainer. The new animator is kept in tipsAnimator so onDismiss can cancel it. It is
     * built with 1500L and a value sequence that starts and ends at 0 with two peaks of 5dp,
     * converted to pixels by dip2px.
     */
    public final void startTipsAnimation() {
        if (tipsAnimator != null && tipsAnimator.isRunning()) {
            tipsAnimator.cancel();
        }

        tipsAnimator = AnimationUtils.createAnimator(tipsContainer, 2, -1, 1500L,
                0.0F, DisplayUtils.dip2px(5.0F), 0.0F, DisplayUtils.dip2px(5.0F), 0.0F);

        tipsAnimator.start();
    }
}
