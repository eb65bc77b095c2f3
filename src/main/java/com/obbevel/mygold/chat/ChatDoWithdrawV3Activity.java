/*
 * Shows a withdrawal screen: it loads withdrawal info from the server, renders the balance, notes
 * and a list of withdrawal options drawn as a vertical timeline, and submits a withdrawal for the
 * option the user taps. onCreate wires the header buttons and the option list, then calls
 * loadWithdrawInfo, whose reply is kept in moneyInfo for the help click and for submitWithdraw. A
 * tap on an option's button goes through startWithdraw, requestSessionInBackground and
 * requestSecuritySession to get a device session, then hops to the UI thread and calls
 * submitWithdraw with the session string as the device token. Any successful reply with a body
 * reloads the info before a result dialog is shown, so the list reflects the new state.
 */
package com.obbevel.mygold.chat;

import com.kongzue.dialog.v3.MessageDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.WebviewActivityPlus;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.ActivityCallback;
import com.tencent.mmkv.MMKV;

import java.util.List;

import threading.MainHandler;
import ui.popup.TextInfo;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;

import retrofit2.Call;
import retrofit2.Response;

public class ChatDoWithdrawV3Activity extends BaseActivity {
    public TextView messageView;
    public RecyclerView inputBoxView;
    public QuickAdapter optionAdapter;

    public View footerView;
    /**
     * Null until the first successful loadWithdrawInfo reply. The help click and submitWithdraw
     * both check it before use.
     */
    public ChatsServiceBackend.GetMoneyInfoRes moneyInfo;
    /**
     * Set by the first row that starts the finger animation and never cleared here. For the rest
     * of this activity's life, no later row starts it.
     */
    public boolean fingerHintShown = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionInitEnabled = true;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_chat_withdraw_v3);

        ViewUtils.setupHeader(findViewById(R.id.header));
        findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatDoWithdrawV3Activity.this, GoldLogActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.note_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("help", "ButtonClick", null);
                // A configured explain_url takes precedence and opens in the web view. Otherwise
                // the server's moreNote is shown as an HTML dialog. If neither exists, the click
                // only sends the report.
                if (!Strings.isNullOrEmpty(AppServer.getConfig(ChatDoWithdrawV3Activity.this).explain_url)) {
                    Intent intent = new Intent(ChatDoWithdrawV3Activity.this, WebviewActivityPlus.class);
                    intent.putExtra("url", AppServer.getConfig(ChatDoWithdrawV3Activity.this).explain_url);
                    startActivity(intent);
                } else {
                    if (moneyInfo != null && !Strings.isNullOrEmpty(moneyInfo.moreNote)) {
                        MessageDialog.show(ChatDoWithdrawV3Activity.this, "提示", Html.fromHtml(moneyInfo.moreNote))
                                .setMessageTextInfo(new TextInfo().setFontSize(17).setGravity(Gravity.LEFT));
                    }
                }
            }
        });

        View bottomView = findViewById(com.kwad.sdk.R.id.bottom);
        bottomView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                startActivity(new Intent(ChatDoWithdrawV3Activity.this, ChatDoWithdrawActivity.class));
            }
        });

        // The bottom entry to ChatDoWithdrawActivity is hidden or shown from the app config on
        // each creation.
        if (AppServer.getConfig(this).hide_withdraw) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }

        messageView = findViewById(com.kwad.sdk.R.id.message);
        inputBoxView = findViewById(R.id.input_box);

        // The adapter starts with no data. Rows only appear once loadWithdrawInfo calls
        // setNewData.
        optionAdapter = new QuickAdapter(null);

        inputBoxView.setLayoutManager(new LinearLayoutManager(this));
        inputBoxView.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // The footer is inflated with the list as parent but not attached, then added as the
        // adapter's footer. It therefore sits after all option rows and counts as one extra
        // adapter item, which convert relies on when hiding the last bottom line.
        footerView = LayoutInflater.from(this).inflate(R.layout.list_item_withdraw_v3_bottom, inputBoxView, false);
        optionAdapter.addFooterView(footerView);

        // The first fetch runs as soon as the views and adapter exist. The callback writes into
        // these views, so it must not run earlier.
        loadWithdrawInfo();
    }

    /**
     * Fetches the V3 withdrawal info with an empty argument and fills the header, the footer text
     * and the option list from it. Also called again through reloadWithdrawInfo after each
     * withdrawal reply.
     */
    public final void loadWithdrawInfo() {
        NetworkHelper.getApiRetrofit()
                .create(ChatsServiceBackend.class)
                .geWithdrawInfoV3("")
                .enqueue(new ActivityCallback<ChatsServiceBackend.GetMoneyInfoRes>(this) {
                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.GetMoneyInfoRes> call, Throwable t) {
                        ToastUtils.showActivityToast(ChatDoWithdrawV3Activity.this, "网络异常，请稍后再试");
                    }

                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.GetMoneyInfoRes> call,
                                               Response<ChatsServiceBackend.GetMoneyInfoRes> response) {
                        // A non-2xx status or an empty body shows a toast and leaves the previous
                        // moneyInfo and views unchanged.
                        if (!response.isSuccessful() || response.body() == null) {
                            ToastUtils.showActivityToast(ChatDoWithdrawV3Activity.this, "网络异常，请稍后再试");
                            return;
                        }

                        moneyInfo = response.body();

                        if (!Strings.isNullOrEmpty(moneyInfo.moreNote)) {
                            findViewById(R.id.help).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.help).setVisibility(View.GONE);
                        }

                        // The button label, like the footer's moreNote2 text, is replaced only
                        // when the server sends a non-empty value; otherwise the layout's existing
                        // text stays. money and note, by contrast, are always overwritten, with
                        // null turned into an empty string.
                        if (!Strings.isNullOrEmpty(moneyInfo.button)) {
                            ((TextView) findViewById(R.id.button)).setText(moneyInfo.button);
                        }

                        TextView moreNoteText = (TextView) getFooterView(ChatDoWithdrawV3Activity.this)
                                .findViewById(com.kwad.sdk.R.id.text);
                        if (!Strings.isNullOrEmpty(moneyInfo.moreNote2)) {
                            moreNoteText.setText(Html.fromHtml(moneyInfo.moreNote2));
                        }
                        ((TextView) findViewById(R.id.money)).setText(Strings.nullToEmpty(moneyInfo.money));
                        ((TextView) findViewById(R.id.note)).setText(Strings.nullToEmpty(moneyInfo.note));
                        // Replaces all option rows with the server's list, which re-runs convert
                        // for every visible row.
                        optionAdapter.setNewData(moneyInfo.items);
                    }
                });
    }

    /**
     * Binds one WithdrawConfigItem per row. item.enable controls the tap button, and item.flag
     * picks between reached, in-progress and locked styles for the icon, the connector lines and
     * the boxes.
     */
    public final class QuickAdapter extends BaseQuickAdapter<ChatsServiceBackend.WithdrawConfigItem, BaseViewHolder> {
        public QuickAdapter(List<ChatsServiceBackend.WithdrawConfigItem> data) {
            super(R.layout.item_money_withdraw_option_v3, data);
        }

        @Override
        public void convert(BaseViewHolder holder, ChatsServiceBackend.WithdrawConfigItem item) {
            // Both rmbText and title are treated as HTML, so the server can send markup in them.
            holder.setText(R.id.tv_withdraw_option_money, Html.fromHtml(item.rmbText));
            holder.setText(R.id.tv_withdraw_option_desc, Html.fromHtml(item.title));

            TextView button = (TextView) holder.getViewOrNull(R.id.button);
            button.setEnabled(item.enable);
            LottieAnimationView fingerView = (LottieAnimationView) holder.getViewOrNull(R.id.withdraw_finger);

            // The finger hint is shown once, on the first enabled option, until an option is tapped
            if (item.enable && !fingerHintShown && !MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("withdrawFinger2", false)) {
                fingerHintShown = true;
                fingerView.setVisibility(View.VISIBLE);
                fingerView.playAnimation();
            } else {
                if (fingerView.getVisibility() == View.VISIBLE) {
                    fingerView.cancelAnimation();
                    fingerView.setVisibility(View.GONE);
                }
            }

            if (item.enable) {
                button.setTypeface(null, Typeface.BOLD);
            } else {
                button.setTypeface(null, Typeface.NORMAL);
            }
            button.setText(item.flagText);
            button.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The seen flag is written to multi-process MMKV with commit before the
                    // withdrawal starts. The check in convert then keeps the hint off in later
                    // visits too.
                    MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("withdrawFinger2", true).commit();

                    if (fingerView.getVisibility() == View.VISIBLE) {
                        fingerView.setVisibility(View.GONE);
                        fingerView.cancelAnimation();
                    }
                    // Disabled buttons cannot be clicked, so only enabled options reach this call.
                    startWithdraw(ChatDoWithdrawV3Activity.this, item);
                }
            });

            // The first row has no line above it, so the timeline starts at the first icon.
            if (holder.getPosition() == 0) {
                holder.setVisible(R.id.line_top, false);
            } else {
                holder.setVisible(R.id.line_top, true);
            }

            // The adapter count includes the footer, so count − 2 is the last option row. For
            // example, 3 options plus footer give a count of 4, so row 2 hides its bottom line.
            if (holder.getPosition() == holder.getBindingAdapter().getItemCount() - 2) {
                holder.setVisible(R.id.line_bottom, false);
            } else {
                holder.setVisible(R.id.line_bottom, true);
            }

            // flag 2 and 3 are both drawn as reached, with a light icon, a light top line and the
            // tap button. flag 2 continues with a light bottom line and flag 3 with a grey one.
            // Any flag of 3 or more keeps the bottom line's previous colour.
            if (item.flag >= 2) {
                holder.setImageDrawable(com.kwad.sdk.R.id.icon, getResources().getDrawable(R.drawable.progressbar_bg_light));
                holder.setBackgroundColor(R.id.line_top, getResources().getColor(R.color.color_withdraw_v3_line_light));
                if (item.flag == 2) {
                    holder.setBackgroundColor(R.id.line_bottom, getResources().getColor(R.color.color_withdraw_v3_line_light));
                } else if (item.flag == 3) {
                    holder.setBackgroundColor(R.id.line_bottom, getResources().getColor(R.color.color_withdraw_v3_line_grey));
                }
                holder.setVisible(R.id.button, true);
                holder.setVisible(R.id.progress_box, false);
                holder.setVisible(R.id.tipbox, false);
                holder.setVisible(R.id.button_disable, false);
            } else {
                holder.setVisible(R.id.button, false);
                holder.setImageDrawable(com.kwad.sdk.R.id.icon, getResources().getDrawable(R.drawable.progressbar_bg_grey));
                holder.setBackgroundColor(R.id.line_top, getResources().getColor(R.color.color_withdraw_v3_line_grey));
                holder.setBackgroundColor(R.id.line_bottom, getResources().getColor(R.color.color_withdraw_v3_line_grey));

                if (item.flag == 1) {
                    holder.setVisible(R.id.button_disable, false);
                    holder.setVisible(R.id.tipbox, true);
                    holder.setVisible(R.id.progress_box, true);

                    ((ProgressBar) holder.findView(com.alralin.empay.R.id.progress)).setProgress(item.progress);
                } else {
                    holder.setVisible(R.id.button_disable, true);
                    holder.setVisible(R.id.progress_box, false);
                    holder.setVisible(R.id.tipbox, false);
                }

                // flagText is also the tip's text. When it is null or empty, the tip box is hidden
                // even for flag 1.
                holder.setText(R.id.tip, item.flagText);

                if (Strings.isNullOrEmpty(item.flagText)) {
                    holder.setVisible(R.id.tipbox, false);
                }
            }
        }
    }

    public static View getFooterView(ChatDoWithdrawV3Activity activity) {
        return activity.footerView;
    }

    public static void reloadWithdrawInfo(ChatDoWithdrawV3Activity activity) {
        activity.loadWithdrawInfo();
    }

    /**
     * Entry point from a row click; the actual network submit happens later, after a device
     * session is obtained.
     */
    public static void startWithdraw(ChatDoWithdrawV3Activity activity, ChatsServiceBackend.WithdrawConfigItem withdraw) {
        activity.requestSessionInBackground(withdraw);
    }

    public int selectedPosition = -1;

    private void submitWithdrawWithSession(ChatsServiceBackend.WithdrawConfigItem withdraw, SecuritySession session) {
        submitWithdraw(withdraw, session.session);
    }

    /**
     * Any code other than 10000 is only reported. No withdrawal is sent and the user sees nothing.
     * On success the session string is reported and the submit is posted to the UI thread, unless
     * the activity is already finishing or destroyed.
     */
    private void requestSecuritySession(ChatsServiceBackend.WithdrawConfigItem withdraw) {
        SecuritySession securitySession = SecurityDevice.getInstance().getSession();
        if (securitySession.code != 10000) {
            report("getSessionFailed", "SecurityDevice", ImmutableMap.of("code", Integer.toString(securitySession.code)));
        } else {
            report("getSessionOk", "SecurityDevice", ImmutableMap.of("session", Strings.nullToEmpty(securitySession.session)));

            if (isDestroyed() || isFinishing()) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submitWithdrawWithSession(withdraw, securitySession);
                }
            });

        }
    }

    /**
     * Defers the session lookup by posting it to MainHandler instead of running it inside the
     * click handler.
     */
    public final void requestSessionInBackground(ChatsServiceBackend.WithdrawConfigItem withdraw) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                requestSecuritySession(withdraw);
            }
        });
    }

    /**
     * Builds the withdrawal request with the session token. A non-null option supplies its rmb
     * amount and privilege. A null option falls back to moneyInfo.amount as a string, and the call
     * returns silently if info has not been loaded yet.
     */
    public final void submitWithdraw(ChatsServiceBackend.WithdrawConfigItem withdraw, String token) {
        ChatsServiceBackend.WithdrawReq req = new ChatsServiceBackend.WithdrawReq();
        req.deviceToken = token;
        if (withdraw == null) {
            if (moneyInfo == null) {
                return;
            }
            req.amount = "" + this.moneyInfo.amount;
        } else {
            req.amount = withdraw.rmb;
            req.privilege = withdraw.privilege;
        }

        NetworkHelper.getApiRetrofit()
                .create(ChatsServiceBackend.class)
                .withdrawV2(req)
                .enqueue(new ActivityCallback<ChatsServiceBackend.WithdrawRes>(this) {
                    @Override
                    public void handleFailure(Call<ChatsServiceBackend.WithdrawRes> call, Throwable t) {
                        ToastUtils.showActivityToast(ChatDoWithdrawV3Activity.this, "网络异常，请稍后再试");
                    }

                    @Override
                    public void handleResponse(Call<ChatsServiceBackend.WithdrawRes> call,
                                               Response<ChatsServiceBackend.WithdrawRes> response) {
                        // Any 2xx reply with a body triggers a reload, whether or not the
                        // withdrawal succeeded. A failed status or empty body only shows the
                        // network toast.
                        if (response.body() != null && response.isSuccessful() == true) {
                            reloadWithdrawInfo(ChatDoWithdrawV3Activity.this);
                            // error 0 means success and shows the server message as plain text in
                            // the main colour. Any other error value goes to the explanation
                            // dialog below.
                            if (response.body().error == 0) {
                                MessageDialog.show(ChatDoWithdrawV3Activity.this, "提现成功",
                                                response.body().message,
                                                "知道了")
                                        .setOnOkButtonClickListener((dialog, which) -> false)
                                        .setMessageTextInfo(new TextInfo()
                                                .setBold(false)
                                                .setFontSize(17)
                                                .setFontColor(getResources().getColor(R.color.main_color)));
                            } else {
                                // In the error dialog the message is rendered as HTML, with null
                                // turned into empty text. The button label defaults to "知道了"
                                // unless the server sends its own.
                                ChatsServiceBackend.WithdrawRes response2 = response.body();
                                CharSequence message = "";
                                if (response2 != null) {
                                    message = Html.fromHtml(Strings.nullToEmpty(response.body().message));
                                }
                                String button = "知道了";
                                if (response2 != null && !TextUtils.isEmpty(response2.button)) {
                                    button = response2.button;
                                }

                                MessageDialog.show(ChatDoWithdrawV3Activity.this, "提现说明",
                                                message,
                                                button)
                                        .setOnOkButtonClickListener((baseDialog, v) -> {
                                            // Only when the reply carries a url does the OK button
                                            // open it in the web view with the fixed help title;
                                            // otherwise it just closes.
                                            if (response2 != null && !TextUtils.isEmpty(response2.url)) {
                                                Intent intent = new Intent(ChatDoWithdrawV3Activity.this, WebviewActivityPlus.class);
                                                intent.putExtra("url", response2.url);
                                                intent.putExtra("title", "帮助与反馈");
                                                startActivity(intent);
                                            }
                                            return false;
                                        })
                                        .setMessageTextInfo(new TextInfo()
                                                .setBold(false)
                                                .setFontSize(17)
                                                .setFontColor(getResources().getColor(R.color.textNormal)));

                            }
                        } else {
                            ToastUtils.showActivityToast(ChatDoWithdrawV3Activity.this, "网络异常，请稍后再试");
                        }
                    }
                });
    }
}
