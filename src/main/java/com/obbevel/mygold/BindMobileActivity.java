/*
 * Lets the user bind a phone number to the account using an SMS code. The get-code button checks
 * the number length, starts a 60-second countdown and asks the server to send a code. The
 * countdown is kept in the countdown field and driven by onTimer. The login button checks the
 * number and code lengths, posts bindMobile and closes the screen on success. Both requests show a
 * WaitDialog and report transport errors, HTTP errors and server messages by toast, and the two
 * policy links open PrivacyWebActivity with a fixed URL.
 */
package com.obbevel.mygold;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import com.kongzue.dialog.v3.WaitDialog;

import retrofit2.Call;
import retrofit2.Response;

public class BindMobileActivity extends BaseActivity {
    public int countdown = 0;

    /**
     * Static setter used from the anonymous click listener to reset the countdown on the given
     * activity.
     */
    public static void setCountdown(BindMobileActivity that, int second) {
        that.countdown = second;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                report("click", "close", null);
                finish();
            }
        });

        findViewById(R.id.user_policy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                report("click", "userpolicy", null);

                Intent it = new Intent(BindMobileActivity.this, PrivacyWebActivity.class);
                it.putExtra("url", "https://www.app-site.example/html/user-policy-hb.html");
                startActivity(it);
                return;
            }
        });

        findViewById(R.id.privacy_policy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                report("click", "privacypolicy", null);

                Intent it = new Intent(BindMobileActivity.this, PrivacyWebActivity.class);
                it.putExtra("url", "https://www.app-site.example/html/privacy-policy-hb.html");
                startActivity(it);
                return;
            }
        });

        final TextView getCodeView = findViewById(R.id.getcode);
        getCodeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EditText editText = findViewById(R.id.mobile);
                String text = String.valueOf(editText.getText());
                // Only the length is checked: fewer than 11 characters is rejected, while longer
                // input or non-digits are sent as typed.
                if (text.length() < 11) {
                    ToastUtils.showActivityToast(BindMobileActivity.this, "请输入正确的手机号");
                    return;
                }

                // The button is disabled and the countdown starts before the request is sent, so
                // it stays locked for the full 60 seconds even when the request fails.
                getCodeView.setEnabled(false);
                getCodeView.setText("60秒后重试");
                setCountdown(BindMobileActivity.this, 60);
                // The first tick is scheduled one second ahead, and onTimer then reschedules
                // itself once per second.
                getCodeView.postDelayed(BindMobileActivity.this::onTimer, 1000);

                WaitDialog.show(BindMobileActivity.this, "...");
                NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class)
                        .sendCode(new UsersServiceBackend.SendCodeRequest(text))
                        .enqueue(new ActivityCallback<UsersServiceBackend.BindMobileResponse>(BindMobileActivity.this) {
                            @Override
                            public void handleFailure(Call<UsersServiceBackend.BindMobileResponse> call, Throwable t) {
                                WaitDialog.dismiss();
                                ToastUtils.showActivityToast(BindMobileActivity.this, "网络异常, 请稍后再试");
                            }

                            @Override
                            public void handleResponse(Call<UsersServiceBackend.BindMobileResponse> call, Response<UsersServiceBackend.BindMobileResponse> httpResponse) {
                                WaitDialog.dismiss();

                                // A missing body and an HTTP error share the network toast, while
                                // a body with success false shows the server's own message.
                                if (!httpResponse.isSuccessful() || httpResponse.body() == null) {
                                    ToastUtils.showActivityToast(BindMobileActivity.this, "网络异常, 请稍后再试");
                                } else if (httpResponse.body().success) {
                                    ToastUtils.showActivityToast(BindMobileActivity.this, "获取验证码成功，请查看手机短信");
                                } else {
                                    ToastUtils.showActivityToast(BindMobileActivity.this, httpResponse.body().message);
                                }
                            }
                        });

                WaitDialog.dismiss();
            }
        });

        final TextView loginView = findViewById(R.id.login);
        // Focus goes to the login button, and the soft keyboard is requested for it after a 300 ms
        // delay.
        loginView.requestFocus();
        loginView.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) BindMobileActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(loginView, 0);
            }
        }, 300);

        loginView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EditText editText = findViewById(R.id.mobile);
                String mobile = String.valueOf(editText.getText());
                // Same 11-character length rule as the get-code button, checked again because the
                // field may have changed since the code was sent.
                if (mobile.length() < 11) {
                    ToastUtils.showActivityToast(BindMobileActivity.this, "请输入正确的手机号");
                    return;
                }

                editText = findViewById(R.id.code);
                String code = String.valueOf(editText.getText());
                // Codes shorter than 4 characters are rejected, and length is the only check.
                if (code.length() < 4) {
                    ToastUtils.showActivityToast(BindMobileActivity.this, "请输入验证码");
                    return;
                }

                WaitDialog.show(BindMobileActivity.this, "...");
                NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class)
                        .bindMobile(new UsersServiceBackend.BindMobileRequest(mobile, code))
                        .enqueue(new ActivityCallback<UsersServiceBackend.BindMobileResponse>(BindMobileActivity.this) {
                            @Override
                            public void handleFailure(Call<UsersServiceBackend.BindMobileResponse> call, Throwable t) {
                                WaitDialog.dismiss();
                                ToastUtils.showActivityToast(BindMobileActivity.this, "网络异常, 请稍后再试");
                            }

                            @Override
                            public void handleResponse(Call<UsersServiceBackend.BindMobileResponse> call, Response<UsersServiceBackend.BindMobileResponse> httpResponse) {
                                WaitDialog.dismiss();

                                if (!httpResponse.isSuccessful() || httpResponse.body() == null) {
                                    ToastUtils.showActivityToast(BindMobileActivity.this, "网络异常, 请稍后再试");
                                } else if (httpResponse.body().success) {
                                    ToastUtils.showActivityToast(BindMobileActivity.this, "绑定成功");
                                    // Only a successful bind closes the screen; every other
                                    // outcome keeps it open for another try.
                                    BindMobileActivity.this.finish();
                                } else {
                                    ToastUtils.showActivityToast(BindMobileActivity.this, httpResponse.body().message);
                                }
                            }
                        });

                WaitDialog.dismiss();
            }
        });
    }

    public void onTimer() {
        // Scheduled ticks still fire after the screen closes, so this check ends the chain once
        // the activity is finishing or destroyed.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        TextView getCodeView = findViewById(R.id.getcode);
        // The decrement happens before the compare. Starting from 60, the first tick shows 59, the
        // tick that reaches 1 shows "1秒后重试", and the next tick reaches 0 and falls through to the
        // reset. The button therefore reopens about 60 seconds after the tap.
        if (--this.countdown > 0) {
            getCodeView.setText(this.countdown + "秒后重试");
            getCodeView.postDelayed(this::onTimer, 1000);
            return;
        }

        // The label is reset and the button enabled only here, when the count has run out.
        getCodeView.setText("获取验证码");
        if (!getCodeView.isEnabled()) {
            getCodeView.setEnabled(true);
        }
    }
}
