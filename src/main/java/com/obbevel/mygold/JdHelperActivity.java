/*
 * Runs a step-by-step task screen: it fetches the current task from the backend and redraws the
 * phone field and four step buttons to match task.curStep. Step 0 takes a phone number, sends a
 * verification code with a 60-second resend countdown, and then binds the number. Later steps open
 * the task URL and launch the task's package. The handler is shared: startCountdown posts its
 * ticks there, and bindMobile and renderTask clear it, which stops a running countdown. loadTask
 * runs on create and on every resume, so coming back from the browser or the launched app redraws
 * progress.
 */
package com.obbevel.mygold;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.service.JdCpaServiceBackend;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.AppUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class JdHelperActivity extends BaseActivity {
    /**
     * Main-thread handler for countdown ticks; clearing its callbacks stops the countdown before
     * it resets button_1.
     */
    public Handler handler;
    /**
     * Last task rendered; null until the first non-null task arrives, and the step 2–4 click
     * handlers do nothing while it is null.
     */
    public JdCpaServiceBackend.Task currentTask;
    /**
     * Seconds left before a code can be resent; while above zero, renderTask leaves the enabled
     * states of the code field and the step 0 buttons as sendCode set them.
     */
    public int countdown = 0;

    /**
     * Sends the typed phone and code as entered, with no local check; on success it stops pending
     * countdown ticks and reloads the task so renderTask shows the next step, otherwise it only
     * shows a toast.
     */
    private void bindMobile() {
        TextView button_1 = findViewById(R.id.button_1);
        TextView button_1_1 = findViewById(R.id.button_1_1);
        EditText phone = findViewById(R.id.phone);
        EditText code = findViewById(R.id.code);
        String phoneString = phone.getText() + "";
        String codeString = code.getText() + "";
        JdCpaServiceBackend service = NetworkHelper.getApiRetrofit().create(JdCpaServiceBackend.class);
        service.bindMobile(new UsersServiceBackend.BindMobileRequest(phoneString, codeString)).enqueue(new ActivityCallback<UsersServiceBackend.BindMobileResponse>(this) {
            @Override
            public void handleFailure(Call<UsersServiceBackend.BindMobileResponse> call, Throwable t) {
                ToastUtils.showActivityToast(JdHelperActivity.this, "网络异常, 请稍后再试");
            }

            @Override
            public void handleResponse(Call<UsersServiceBackend.BindMobileResponse> call, Response<UsersServiceBackend.BindMobileResponse> response) {
                // A 2xx response with an empty body is treated the same as a network error.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().success) {
                        ToastUtils.showActivityToast(JdHelperActivity.this, "绑定成功");
                        // Without this, a pending tick would later re-enable button_1 and
                        // overwrite the label renderTask gives it for a completed step.
                        handler.removeCallbacksAndMessages(null);
                        loadTask();
                    } else {
                        ToastUtils.showActivityToast(JdHelperActivity.this, response.body().message);
                    }
                } else {
                    ToastUtils.showActivityToast(JdHelperActivity.this, "网络异常, 请稍后再试");
                }
            }
        });
    }

    /**
     * Any 2xx response goes to renderTask, which itself handles a null body; only non-2xx and
     * transport failures show a toast here.
     */
    private void loadTask() {
        JdCpaServiceBackend service = NetworkHelper.getApiRetrofit().create(JdCpaServiceBackend.class);
        service.getTask().enqueue(new ActivityCallback<JdCpaServiceBackend.Task>(this) {
            @Override
            public void handleFailure(Call<JdCpaServiceBackend.Task> call, Throwable t) {
                ToastUtils.showActivityToast(JdHelperActivity.this, "网络异常, 请稍后再试");
            }

            @Override
            public void handleResponse(Call<JdCpaServiceBackend.Task> call, Response<JdCpaServiceBackend.Task> response) {
                if (response.isSuccessful()) {
                    renderTask(response.body());
                } else {
                    ToastUtils.showActivityToast(JdHelperActivity.this, "网络异常, 请稍后再试");
                }
            }
        });
    }

    private void sendCode() {
        TextView button_1 = findViewById(R.id.button_1);
        TextView button_1_1 = findViewById(R.id.button_1_1);
        EditText phone = findViewById(R.id.phone);
        EditText code = findViewById(R.id.code);
        String phoneString = phone.getText() + "";
        // Input shorter than 11 characters is rejected before any request; anything 11 characters
        // or longer is sent as typed.
        if (phoneString.length() < 11) {
            ToastUtils.showActivityToast(this, "请输入11位手机号码");
            return;
        }
        // The countdown starts before the response arrives, so it keeps running whether or not
        // sending succeeds.
        button_1.setEnabled(false);
        countdown = 60;
        startCountdown();

        UsersServiceBackend service = NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class);
        service.sendCode(new UsersServiceBackend.SendCodeRequest(phoneString)).enqueue(new ActivityCallback<UsersServiceBackend.BindMobileResponse>(this) {
            @Override
            public void handleResponse(Call<UsersServiceBackend.BindMobileResponse> call, Response<UsersServiceBackend.BindMobileResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().success) {
                        ToastUtils.showActivityToast(JdHelperActivity.this, "验证码已发送");
                        // After a successful send the code field and bind button become usable,
                        // while the send button stays disabled until the countdown ends.
                        code.setEnabled(true);
                        button_1.setEnabled(false);
                        button_1_1.setEnabled(true);

                    } else {
                        code.setEnabled(false);
                        button_1.setEnabled(true);
                        button_1_1.setEnabled(false);
                        ToastUtils.showActivityToast(JdHelperActivity.this, response.body().message);
                    }
                } else {
                    button_1.setEnabled(true);
                    button_1_1.setEnabled(false);
                    ToastUtils.showActivityToast(JdHelperActivity.this, "网络异常：" + response.message());
                }
            }

            @Override
            public void handleFailure(Call<UsersServiceBackend.BindMobileResponse> call, Throwable t) {
                button_1.setEnabled(true);
                button_1_1.setEnabled(false);
                ToastUtils.showActivityToast(JdHelperActivity.this, "网络异常, 请稍候再试");
            }
        });
    }

    /**
     * Each call shows the remaining seconds, decrements, and reposts itself one second later; at
     * zero it re-enables the button and restores its label. Starting from 60, calls show 60 down
     * to 1, and the 61st call, about 60 seconds later, resets the button.
     */
    private void startCountdown() {
        TextView button_1 = findViewById(R.id.button_1);
        if (countdown <= 0) {
            button_1.setEnabled(true);
            button_1.setText("发送验证码");
            return;
        }
        button_1.setText("重发(" + countdown + "s)");
        countdown--;
        handler.postDelayed(JdHelperActivity.this::startCountdown, 1000);
    }

    private void renderTask(JdCpaServiceBackend.Task task) {
        // A null task only shows a toast; currentTask and the views keep their previous state.
        if (task == null) {
            ToastUtils.showActivityToast(this, "网络异常, 请稍后再试");
            return;
        }
        currentTask = task;
        TextView title = findViewById(R.id.toolbar_title);
        title.setText(Strings.nullToEmpty(task.title));
        TextView desc = findViewById(R.id.readme);
        desc.setText(Html.fromHtml(Strings.nullToEmpty(task.readme)));
        EditText phone = findViewById(R.id.phone);
        TextView button_1 = findViewById(R.id.button_1);
        // Step 0: the phone field is made editable and the keyboard is shown. The countdown checks
        // matter because onResume can redraw while a countdown is running, and they keep
        // sendCode's states from being reset.
        if (task.curStep == 0) {
            phone.setVisibility(View.VISIBLE);
            phone.setEnabled(true);
            phone.setFocusable(true);
            phone.setFocusableInTouchMode(true);
            phone.requestFocus();
            InputMethodManager imm2 = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm2.showSoftInput(phone, 0);

            TextView button1 = findViewById(R.id.button_1);
            button1.setVisibility(View.VISIBLE);
            if (countdown <= 0) button1.setEnabled(true);

            EditText code = findViewById(R.id.code);
            if (countdown <= 0) code.setEnabled(false);

            TextView button2 = findViewById(R.id.button_1_1);
            button2.setVisibility(View.VISIBLE);
            if (countdown <= 0) button2.setEnabled(false);

            findViewById(R.id.step1_1).setVisibility(View.VISIBLE);
        } else {
            // Step 1 or later: the bound number is shown read-only, the code row is hidden, and
            // button_1 is styled as done.
            EditText phoneView = findViewById(R.id.phone);
            phoneView.setEnabled(false);
            phoneView.setVisibility(View.VISIBLE);

            TextView button1 = findViewById(R.id.button_1);
            button1.setVisibility(View.VISIBLE);
            button1.setBackground(null);
            button1.setTextColor(getResources().getColor(R.color.green));
            button1.setText("完成");
            phoneView.setText(Strings.nullToEmpty(task.phone));

            findViewById(R.id.step1_1).setVisibility(View.GONE);
            findViewById(R.id.phone).setVisibility(View.VISIBLE);
        }

        TextView button_3 = findViewById(R.id.button_3);
        TextView button_2 = findViewById(R.id.button_2);
        TextView button_4 = findViewById(R.id.button_4);
        // From step 1 on, button_2 counts as done once AppUtils.isMarketInstalled returns true for
        // task.pkg; then button_3 is enabled and countdown ticks are cleared.
        if (task.curStep >= 1) {
            if (!AppUtils.isMarketInstalled(this.getApplicationContext(), task.pkg)) {
                button_2.setEnabled(true);
            } else {
                button_2.setEnabled(false);
                button_2.setBackground(null);
                button_2.setTextColor(getResources().getColor(R.color.green));
                button_2.setText("完成");

                button_3.setEnabled(true);
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            button_2.setEnabled(false);
        }

        // Below step 2, button_3's enabled state follows only the package check, not curStep; from
        // step 2 it is styled done and button_4 is enabled.
        if (task.curStep >= 2) {
            button_3.setEnabled(false);
            button_3.setBackground(null);
            button_3.setTextColor(getResources().getColor(R.color.green));
            button_3.setText("完成");
            button_4.setEnabled(true);
        } else {
            if (!AppUtils.isMarketInstalled(this.getApplicationContext(), task.pkg)) {
                button_3.setEnabled(false);
            } else {
                button_3.setEnabled(true);
            }
        }

        // Step 3 marks the last button done; a button styled done is not restyled back by later
        // renders.
        if (task.curStep >= 3) {
            button_4.setEnabled(false);
            button_4.setBackground(null);
            button_4.setTextColor(getResources().getColor(R.color.green));
            button_4.setText("完成");
        }
    }

    /**
     * Wires each button to its step action; every click handler, except the toolbar one, reports
     * an event with the button id before acting.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd_helper);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView button_1 = findViewById(R.id.button_1);
        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                report("button_1", "clickButton", null);
                sendCode();
            }
        });
        findViewById(R.id.button_1_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                report("button_1_1", "clickButton", null);
                bindMobile();
            }
        });
        findViewById(R.id.button_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentTask == null) return;
                report("button_2", "clickButton", null);
                AppUtils.openUrl(JdHelperActivity.this, currentTask.url);
            }
        });
        findViewById(R.id.button_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentTask == null) return;
                report("button_3", "clickButton", null);
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launchable activity, and then the click does nothing.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(currentTask.pkg);
                if (launchIntent != null) {
                    startActivity(launchIntent);
                }
            }
        });
        findViewById(R.id.button_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                report("button_4", "clickButton", null);
                if (currentTask == null) return;
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(currentTask.pkg);
                if (launchIntent != null) {
                    startActivity(launchIntent);
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("click", "close", null);
                finish();
            }
        });

        // loadTask runs before handler is assigned. This relies on the network callback arriving
        // later on the main thread, because renderTask and bindMobile use handler.
        loadTask();
        handler = new Handler();
    }

    /**
     * onResume also follows onCreate, so opening the screen sends two task requests, and their
     * responses render in arrival order.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadTask();
    }
}
