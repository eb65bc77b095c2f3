/*
 * Centered popup that asks the user to confirm logging in again, shows agreement links and runs a
 * supplied Runnable when the main button is pressed. A constructor stores the callback and,
 * optionally, the title, agreement text, button text and agreement URL. onCreate reads those
 * fields to fill dialog_login_again and keeps the layout's own text wherever a field is empty.
 * onShow records startTime, and every report sends the span from that moment to now to Reporter.
 * The static helpers let the anonymous listeners reach the callback and reporting through the
 * dialog instance.
 */
package com.obbevel.mygold.login;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.PrivacyWebActivity;
import com.obbevel.mygold.dialog.BaseCenterPopupView;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.DisplayUtils;

import java.util.Map;

import span.SpanBuilder;

public class LoginAgainDialog extends BaseCenterPopupView {

    /**
     * Run after dismissal when the default button is tapped; the close button never runs it. May
     * be null, in which case the button only dismisses.
     */
    public Runnable onConfirm;

    /**
     * Elapsed-time stamp set in onShow. It stays 0 until the dialog is shown, so a report sent
     * earlier carries 0 as its start.
     */
    public long startTime;

    public String title;
    public String agreementText;
    public String buttonText;
    public String agreementUrl; // 协议url

    /**
     * Leaves the text fields null, so onCreate keeps the layout's title and button text and builds
     * the default user-agreement and privacy-policy wording.
     */
    public LoginAgainDialog(@NonNull Context context, Runnable callback) {
        super(context);
        onConfirm = callback;
    }

    /**
     * title and buttonText are later parsed with Html.fromHtml, and whether agreementText is empty
     * decides which set of links is built.
     */
    public LoginAgainDialog(@NonNull Context context, String title, String agreementText, String buttonText, String agreementUrl, Runnable callback) {
        super(context);
        this.onConfirm = callback;

        this.title = title;
        this.agreementUrl = agreementUrl;
        this.agreementText = agreementText;
        this.buttonText = buttonText;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TextView tvTitle = findViewById(com.alralin.empay.R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(Html.fromHtml(title));
        }

        TextView tvDesc = findViewById(com.alralin.empay.R.id.desc);
        // A null or empty agreementText picks the default sentence, whose two links each open
        // PrivacyWebActivity on a fixed page. Otherwise agreementText is followed by an
        // auto-renewal link to agreementUrl and a membership-service link that opens the same
        // user-policy page as the default branch.
        if (TextUtils.isEmpty(agreementText)) {
            CharSequence spannableString = SpanBuilder.create().append("我已阅读并同意").color(com.alralin.empay.R.color.black)
                    .append("「用户协议」").color(R.color.dodgerblue).link(tvDesc, new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Log.i("PolicyLink", "onClick: 用户协议");
                            reportEvent(LoginAgainDialog.this,"user_policy_btn","showPrivacy",null);

                            Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                            intent.putExtra("url", "https://www.app-docs.example/html/user-policy-hb.html");
                            widget.getContext().startActivity(intent);
                        }

                        // Links keep their color but drop the underline the span would otherwise
                        // draw.
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    })
                    .append("和").color(com.alralin.empay.R.color.black)
                    .append("「隐私政策」").color(R.color.dodgerblue).link(tvDesc, new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Log.i("PolicyLink", "onClick: 隐私政策");
                            reportEvent(LoginAgainDialog.this,"privacy_detail_btn","showPrivacy",null);

                            Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                            intent.putExtra("url", "https://www.app-docs.example/html/privacy-policy-hb.html");
                            widget.getContext().startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).build();
            tvDesc.setText(spannableString);
        } else {
            CharSequence spannableString = SpanBuilder.create().append(agreementText).color(com.alralin.empay.R.color.black)
                    .append("「自动续费协议」").color(R.color.dodgerblue).link(tvDesc, new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            reportEvent(LoginAgainDialog.this,"agreement_url_bt","showPrivacy",null);

                            // With no agreementUrl the tap is still reported but no page opens.
                            if (!TextUtils.isEmpty(agreementUrl)) {
                                // 协议网页
                                Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                                intent.putExtra("url", agreementUrl);
                                widget.getContext().startActivity(intent);
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    })
                    .append("和").color(com.alralin.empay.R.color.black)
                    .append("「会员服务协议」").color(R.color.dodgerblue).link(tvDesc, new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            reportEvent(LoginAgainDialog.this,"user_policy_btn","showPrivacy",null);

                            Intent intent = new Intent(widget.getContext(), PrivacyWebActivity.class);
                            intent.putExtra("url", "https://www.app-docs.example/html/user-policy-hb.html");
                            widget.getContext().startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }).build();
            tvDesc.setText(spannableString);
        }

        TextView tv = findViewById(R.id.default_btn);
        if (!TextUtils.isEmpty(buttonText)) {
            tv.setText(Html.fromHtml(buttonText));
        }
        // Order matters here: the event is reported, the dialog is dismissed, and only then is the
        // callback read through getCallback and run if it is non-null.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent(LoginAgainDialog.this, "default_btn", "loginAgain", null);

                dismiss();
                if (getCallback(LoginAgainDialog.this) != null) {
                    getCallback(LoginAgainDialog.this).run();
                }
            }
        });


        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent(LoginAgainDialog.this, "close_btn", "loginAgain", null);
                dismiss();
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        startTime = ElapsedTimer.getElapsedMillis();
    }

    /**
     * Uses getClass().getName() so a subclass reports under its own name. The duration runs from
     * startTime to the current elapsed time.
     */
    public final void report(String got, String action, Map<String, String> subs) {
        Reporter.report(getClass().getName(),
                "",
                startTime, ElapsedTimer.getElapsedMillis(),
                got, action, subs);
    }

    public static Runnable getCallback(LoginAgainDialog dialog) {
        return dialog.onConfirm;
    }

    public static String getAgreementUrl(LoginAgainDialog dialog) {
        return dialog.agreementUrl;
    }

    public static void reportEvent(LoginAgainDialog dialog,String got, String action, Map<String, String> subs) {
        dialog.report(got,action,subs);
    }

    /**
     * Lets the popup grow to the full real screen width.
     */
    @Override
    public int getMaxWidth() {
        return DisplayUtils.getRealScreenWidth(getContext());
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_login_again;
    }
}
