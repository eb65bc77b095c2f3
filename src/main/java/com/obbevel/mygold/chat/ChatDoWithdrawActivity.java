/*
 * Runs a withdrawal screen: it loads the user's limits and texts from the backend, validates the
 * typed amount against them on every edit, and submits a withdraw request carrying a device
 * session token. Data flows from loadWithdrawInfo into the shared moneyInfo field and from the
 * amount input into amountText, and updateWithdrawState reads both to set the hint message and
 * decide whether submit is enabled. Submitting goes through an optional confirmation dialog, then
 * startSecurityCheck, fetchSecuritySession, onSessionReady and submitWithdraw in that order.
 * startSecurityCheck disables submit, and only a failed withdraw response or a later valid edit
 * enables it again.
 */
package com.obbevel.mygold.chat;

import com.kongzue.dialog.v3.MessageDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.WebviewActivityPlus;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ActivityCallback;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import ui.popup.TextInfo;
import threading.MainHandler;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;

import retrofit2.Call;
import retrofit2.Response;

public class ChatDoWithdrawActivity extends BaseActivity {
    /**
     * Latest text of the amount field after two-decimal trimming; null until the first edit.
     */
    public String amountText;
    public TextView messageView;
    public View submitButton;
    /**
     * Backend limits and texts; null until loadWithdrawInfo succeeds, so every reader null-checks
     * it.
     */
    public ChatsServiceBackend.GetMoneyInfoRes moneyInfo;

    private void onSessionReady(SecuritySession session) {
        submitWithdraw(session.session);
    }

    /**
     * Reads the session synchronously from the SecurityDevice singleton and reports the outcome;
     * only a success code continues, and the session is handed to the UI thread unless the
     * activity is closing.
     */
    private void fetchSecuritySession() {
        SecurityDevice sd = SecurityDevice.getInstance();
        SecuritySession session = sd.getSession();
        // 10000 is the success code of the security SDK
        if (session.code != 10000) {
            report("getSessionFailed", "SecurityDevice", ImmutableMap.of("code", Integer.toString(session.code)));
            return;
        }
        report("getSessionOk", "SecurityDevice", ImmutableMap.of("session", Strings.nullToEmpty(session.session)));

        // Checked after reporting, so a closing activity still logs the session result but never
        // submits.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        runOnUiThread(() -> onSessionReady(session));
    }

    /**
     * Fills the balance, note and name views, shows the help entry only when moreNote is
     * non-empty, and re-runs validation, because an amount typed before the response was held back
     * while moneyInfo was null.
     */
    public final void loadWithdrawInfo() {

        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .geWithdrawInfo()
                .enqueue(new ActivityCallback<ChatsServiceBackend.GetMoneyInfoRes>(this) {
                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.GetMoneyInfoRes> call, Throwable t) {
                        ToastUtils.showToast(ChatDoWithdrawActivity.this, "网络异常，请稍后再试");
                    }

                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.GetMoneyInfoRes> call, Response<ChatsServiceBackend.GetMoneyInfoRes> response) {
                        if (response.body() == null || !response.isSuccessful()) {
                            ToastUtils.showToast(ChatDoWithdrawActivity.this, "网络异常，请稍后再试");
                            return;
                        }
                        moneyInfo = response.body();

                        if (Strings.isNullOrEmpty(moneyInfo.moreNote)) {
                            findViewById(R.id.help).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.help).setVisibility(View.VISIBLE);
                        }
                        ((TextView) findViewById(R.id.money)).setText(Strings.nullToEmpty(moneyInfo.money));
                        ((TextView) findViewById(R.id.note)).setText(Strings.nullToEmpty(moneyInfo.note));
                        ((TextView) findViewById(R.id.name)).setText(Strings.nullToEmpty(moneyInfo.name));
                        updateWithdrawState();
                    }
                });
    }

    /**
     * Disables submit first so repeated taps cannot start a second check; the session lookup is
     * posted to MainHandler rather than run inline.
     */
    public final void startSecurityCheck() {
        submitButton.setEnabled(false);
        MainHandler.getInstance().post(() -> {
            fetchSecuritySession();
        });
    }

    /**
     * Sends amountText as already trimmed plus the session token. An error of 0 shows a success
     * dialog whose OK button finishes the activity, with submit left disabled; any other error, a
     * network failure or an empty body re-enables submit so the user can retry.
     */
    public final void submitWithdraw(String deviceToken) {
        ChatsServiceBackend.WithdrawReq req = new ChatsServiceBackend.WithdrawReq();
        req.amount = amountText;
        req.deviceToken = deviceToken;

        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class)
                .withdraw(req)

                .enqueue(new ActivityCallback<ChatsServiceBackend.BaseRes>(this) {
                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.BaseRes> call, Throwable t) {
                        submitButton.setEnabled(true);
                        ToastUtils.showToast(ChatDoWithdrawActivity.this, "网络异常，请稍后再试");
                    }

                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.BaseRes> call, Response<ChatsServiceBackend.BaseRes> response) {
                        if (response.body() == null || !response.isSuccessful()) {
                            submitButton.setEnabled(true);
                            ToastUtils.showToast(ChatDoWithdrawActivity.this, "网络异常，请稍后再试");
                            return;
                        }

                        if (response.body().error == 0) {
                            MessageDialog.show(ChatDoWithdrawActivity.this, "提现成功", response.body().message, "确定")
                                    .setOnOkButtonClickListener((dialog, v) -> {
                                        ChatDoWithdrawActivity.this.finish();
                                        return false;
                                    })
                                    .setMessageTextInfo(new TextInfo().setBold(false).setGravity(Gravity.CENTER).setFontColor(ChatDoWithdrawActivity.this.getResources().getColor(R.color.main_color)))
                            ;
                        } else {
                            submitButton.setEnabled(true);
                            MessageDialog.show(ChatDoWithdrawActivity.this, "提现失败", Strings.nullToEmpty(response.body().message), "确定")
                                    .setOnOkButtonClickListener((dialog, v) -> {
                                        return false;
                                    })
                                    .setMessageTextInfo(new TextInfo().setBold(false).setGravity(Gravity.CENTER).setFontColor(ChatDoWithdrawActivity.this.getResources().getColor(R.color.main_color)))
                            ;
                        }
                    }
                });

    }


    /**
     * The do-while(false) lets any break land on the shared tail that shows defaultMessage and
     * disables submit. Amounts are compared in units of 1/10000: typing 1.5 gives round(1.5 *
     * 10000) = 15000, which must not exceed balance, must reach min unless min is 0, and must not
     * exceed max. With balance 20000, min 10000 and max 30000, 1.5 passes and submit is enabled.
     */
    public final void updateWithdrawState() {
        do {
            // Empty input, no loaded info or enableWithdraw false all go to the tail.
            if (Strings.isNullOrEmpty(amountText) || moneyInfo == null || !moneyInfo.enableWithdraw) {
                break;
            }

            int balance = moneyInfo == null ? 0 : moneyInfo.amount;
            int maxAmount = moneyInfo == null ? 0 : moneyInfo.max;
            int minAmount = moneyInfo == null ? 0 : moneyInfo.min;
            try {
                // Zero is rejected here too, not only negatives.
                if (Float.valueOf(amountText) <= 0) {
                    messageView.setText("输入金额不能是负数");
                    submitButton.setEnabled(false);
                    return;
                }
                int weiAmount = Math.round(Float.valueOf(amountText) * 10000);

                if (weiAmount > balance) {
                    //余额不足
                    messageView.setText("输入金额超过零钱余额");
                    submitButton.setEnabled(false);
                    return;
                }

                // A min of 0 means no lower bound. The message converts min back with up to two
                // decimals, e.g. 10000 shows as 1.
                if (weiAmount < minAmount && minAmount != 0) {
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    String maxAmount100 = df.format(minAmount / 10000d);
                    messageView.setText("当前最小提现金额为" + maxAmount100 + "元");
                    submitButton.setEnabled(false);
                    return;
                }

                // max has no zero exemption, so a max of 0 blocks every positive amount.
                if (weiAmount > maxAmount) {
                    messageView.setText("输入金额超过最大提现金额");
                    submitButton.setEnabled(false);
                    return;
                }

            } catch (Exception e) {
                // Text that Float.valueOf cannot parse lands here, leaving the previous message
                // and button state as they were.
                return;
            }

            messageView.setText("");

            //处理消耗活跃度说明
            try {
                // The activity cost is the amount times 1000, truncated: 1.5 gives 1500. This
                // message replaces the cleared one, and submit is still enabled afterwards.
                if (moneyInfo.decrActive) {
                    int needDecr = (int) ((Float.valueOf(amountText) * 1000));
                    messageView.setText("本次提现将消耗" + needDecr + "活跃度");
                }
            } catch (Exception ignored) {
            }

            submitButton.setEnabled(true);
            return;

        } while (false);
        // Reached only through break.
        messageView.setText("");
        if (moneyInfo != null) {
            messageView.setText(Strings.nullToEmpty(moneyInfo.defaultMessage));
        }
        submitButton.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already true when the base class's onCreate runs.
        permissionInitEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_withdraw);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatDoWithdrawActivity.this.finish();
                return;
            }
        });



        findViewById(R.id.note_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("help","ButtonClick",null);
                // explain_url, when present, wins over moreNote; with neither, the tap only
                // reports.
                if (!Strings.isNullOrEmpty(AppServer.getConfig(ChatDoWithdrawActivity.this).explain_url)) {
                    Intent intent = new Intent(ChatDoWithdrawActivity.this, WebviewActivityPlus.class);
                    intent.putExtra("url", AppServer.getConfig(ChatDoWithdrawActivity.this).explain_url);
                    ChatDoWithdrawActivity.this.startActivity(intent);
                } else if (moneyInfo != null && !Strings.isNullOrEmpty(moneyInfo.moreNote)) {
                    // moreNote is rendered as HTML; the second setGravity call replaces the first,
                    // so the text is left-aligned.
                    MessageDialog.show(ChatDoWithdrawActivity.this, "提示", Html.fromHtml(moneyInfo.moreNote))
                            .setMessageTextInfo(new TextInfo().setGravity(Gravity.CENTER).setGravity(Gravity.LEFT))
                    ;
                }
            }
        });

        submitButton = findViewById(R.id.button);
        // Stays disabled until updateWithdrawState finds a valid amount with loaded info.
        submitButton.setEnabled(false);
        messageView = findViewById(R.id.message);
        EditText input = findViewById(R.id.input);
        // Fills the field from max, not the balance: integer division first drops the last two
        // digits, then dividing by 100 gives two decimals, e.g. max 12345 becomes 123 and then
        // 1.23. Setting the text runs the watcher, which revalidates.
        findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moneyInfo != null) {
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    df.setRoundingMode(RoundingMode.DOWN);
                    input.setText( df.format((moneyInfo.max / 100) / 100d));
                }
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                return;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                return;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts anything past two decimals: 12.345 splits into 12 and 345 and becomes
                // 12.34. Replacing the Editable inside afterTextChanged calls this watcher again
                // with the trimmed text, which then passes unchanged.
                String x = s.toString();
                if (!Strings.isNullOrEmpty(x)) {
                    String[] xs = x.split("\\.");

                    try {
                        if (xs.length > 1) {
                            if (xs[1].length() > 2) {
                                x = xs[0] + "." + xs[1].substring(0, 2);
                                s.replace(0, s.length(), x);
                            }
                        }
                    } catch (Exception e) {
                        s.replace(0, s.length(), "");
                    }
                }
                // Runs even for empty text, so clearing the field disables submit through
                // updateWithdrawState.
                amountText = s.toString();
                updateWithdrawState();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty reAskTitle asks for confirmation first; only OK starts the security
                // check, while cancel just reports.
                if (moneyInfo != null && !Strings.isNullOrEmpty(moneyInfo.reAskTitle)) {
                    MessageDialog.show(ChatDoWithdrawActivity.this, "提醒", moneyInfo.reAskTitle, moneyInfo.reAskOk, moneyInfo.reAskCancel)
                            .setOnOkButtonClickListener((dialog, val) -> {
                                report("onClose","withdraw",null);
                                startSecurityCheck();
                                return false;
                            }).setOnCancelButtonClickListener((dialog, val) -> {
                                report("onCancel","withdraw",null);
                                return false;
                            })
                            .setMessageTextInfo(new TextInfo().setBold(false).setGravity(Gravity.CENTER))
                            .setButtonTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)))
                            .setButtonPositiveTextInfo(new TextInfo().setBold(false).setFontColor(ChatDoWithdrawActivity.this.getResources().getColor(R.color.main_color)))
                    ;
                    return;
                }
                startSecurityCheck();

            }
        });


        // Started last, after all listeners are attached, so the response's updateWithdrawState
        // call finds messageView and submitButton set.
        loadWithdrawInfo();
    }
}
