/*
 * Loads withdrawal info and a list of withdrawal options from the backend, shows the options in a
 * two-column grid, and submits a withdrawal for the chosen one. onCreate wires the views and calls
 * loadWithdrawInfo, whose response fills moneyInfo and the adapter and then preselects position 0
 * through applySelection. Grid taps also go through applySelection. The submit button may first
 * show a confirm dialog, then runs proceedWithdraw: it gets a SecurityDevice session on
 * MainHandler and hands its token to submitWithdraw on the UI thread, which posts the request.
 * selectedIndex is shared by every step and is also read by the adapter to mark the selected cell.
 */
package com.obbevel.mygold.chat;

import com.kongzue.dialog.v3.MessageDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.BaseActivity;
import com.obbevel.mygold.WebviewActivityPlus;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.GetMoneyInfoRes;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.WithdrawConfigItem;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.WithdrawReq;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.WithdrawRes;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.ToastUtils;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ActivityCallback;

import java.util.List;

import ui.popup.TextInfo;
import threading.MainHandler;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;

import retrofit2.Call;
import retrofit2.Response;

public class ChatDoWithdrawV2Activity extends BaseActivity {
    /**
     * Stays null until the first successful info response, so both click handlers check it before
     * reading its fields.
     */
    public GetMoneyInfoRes moneyInfo;
    public View submitButton;
    public TextView messageView;
    public RecyclerView optionList;
    public QuickAdapter optionAdapter;
    /**
     * -1 means nothing is selected yet; proceedWithdraw returns early while the value is negative.
     */
    public int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the flag already holds while the base class's
        // onCreate runs.
        this.permissionInitEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_withdraw_v2);
        findViewById(com.alralin.empay.R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatDoWithdrawV2Activity.this.finish();
            }
        });
        findViewById(R.id.note_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatDoWithdrawV2Activity.this.report("help", "ButtonClick", null);
                // A configured explain_url takes precedence. The moreNote dialog is used only when
                // that URL is empty and the info has loaded; if neither applies, the tap only
                // reports.
                if (!Strings.isNullOrEmpty(AppServer.getConfig(ChatDoWithdrawV2Activity.this).explain_url)) {
                    Intent intent = new Intent(ChatDoWithdrawV2Activity.this, WebviewActivityPlus.class);
                    intent.putExtra("url", AppServer.getConfig(ChatDoWithdrawV2Activity.this).explain_url);
                    startActivity(intent);
                } else if (moneyInfo != null) {
                    if (!Strings.isNullOrEmpty(moneyInfo.moreNote)) {
                        MessageDialog.show(ChatDoWithdrawV2Activity.this, "提示", Html.fromHtml(moneyInfo.moreNote)).setMessageTextInfo(new TextInfo().setGravity(Gravity.CENTER).setGravity(3));
                    }
                }
            }
        });
        submitButton = findViewById(R.id.button);
        // Starts disabled so nothing can be submitted before data arrives; applySelection later
        // enables it from the selected item's enable flag.
        submitButton.setEnabled(false);
        messageView = findViewById(com.kwad.sdk.R.id.message);
        optionList = findViewById(R.id.input_box);
        optionAdapter = new QuickAdapter(null);
        optionList.setLayoutManager(new GridLayoutManager(this, 2));
        optionList.setAdapter(optionAdapter);
        optionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                applySelection(position);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm step appears only when reAskTitle is non-empty. Its OK button
                // reports and then withdraws, while its cancel button only reports.
                if (moneyInfo != null && !Strings.isNullOrEmpty(moneyInfo.reAskTitle)) {
                    MessageDialog.show(ChatDoWithdrawV2Activity.this, "提醒", moneyInfo.reAskTitle, moneyInfo.reAskOk, moneyInfo.reAskCancel)
                            .setOnOkButtonClickListener((dialog, view) -> {
                                ChatDoWithdrawV2Activity.this.report("onClose", "withdraw", null);
                                proceedWithdraw();
                                return false;
                            }).setOnCancelButtonClickListener((dialog, view) -> {
                                ChatDoWithdrawV2Activity.this.report("onCancel", "withdraw", null);
                                return false;
                            }).setMessageTextInfo(new TextInfo().setBold(false).setGravity(Gravity.CENTER))
                            .setButtonPositiveTextInfo(new TextInfo().setBold(false).setFontColor(Color.rgb(128, 128, 128)))
                            .setButtonTextInfo(new TextInfo().setBold(false).setFontColor(getResources().getColor(R.color.main_color)));
                } else {
                    proceedWithdraw();
                }
            }
        });
        loadWithdrawInfo();
    }

    /**
     * Disables the button before the asynchronous session lookup so repeated taps cannot start a
     * second request. The session is read on MainHandler, and the request is then built back on
     * the UI thread.
     */
    public final void proceedWithdraw() {
        if (selectedIndex < 0) {
            return;
        }
        // The index comes from applySelection, which can hold a position with no item, so a null
        // item also stops here.
        WithdrawConfigItem item = (WithdrawConfigItem) optionAdapter.getItem(selectedIndex);
        if (item == null) {
            return;
        }
        submitButton.setEnabled(false);
        MainHandler.get().post(new Runnable() {
            @Override
            public void run() {
                SecuritySession securitySession = SecurityDevice.getInstance().getSession();
                // Only a session code of 10000 lets the flow continue. Any other code is reported
                // with its value and no request is sent.
                if (10000 != securitySession.code) {
                    report("getSessionFailed", "SecurityDevice", ImmutableMap.of("code", Integer.toString(securitySession.code)));
                } else {
                    report("getSessionOk", "SecurityDevice", ImmutableMap.of("session", Strings.nullToEmpty(securitySession.session)));
                    // Skips the request if the activity is being torn down by the time the session
                    // arrives.
                    if (!isDestroyed() && !isFinishing()) {
                        ChatDoWithdrawV2Activity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                submitWithdraw(securitySession.session);
                            }
                        });
                    }
                }
            }
        });
    }

    public final void submitWithdraw(String deviceToken) {
        // Re-reads the item by index rather than reusing the one from proceedWithdraw, so it uses
        // whatever is selected when the request is built. A null result stops the submission.
        final WithdrawConfigItem item = optionAdapter.getItemOrNull(selectedIndex);
        if (item == null) {
            return;
        }
        WithdrawReq withdrawReq = new WithdrawReq();
        // Only the option's rmb amount and the device token go into the request; the server works
        // out everything else.
        withdrawReq.amount = item.rmb;
        withdrawReq.deviceToken = deviceToken;
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).withdrawV2(withdrawReq).enqueue(new ActivityCallback<WithdrawRes>(this) {
            @Override
            public void onFailure(Call<WithdrawRes> call, Throwable t) {
                // Re-enables the button after a transport failure so the user can retry.
                submitButton.setEnabled(true);
                ToastUtils.showToast(ChatDoWithdrawV2Activity.this, "网络异常，请稍后再试");
            }

            @Override
            public void onResponse(Call<WithdrawRes> call, Response<WithdrawRes> response) {
                // A withdrawal counts as successful only with an HTTP success, a non-null body and
                // error equal to 0. On that path the button stays disabled, and OK closes the
                // screen.
                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().error == 0) {
                        MessageDialog.show(ChatDoWithdrawV2Activity.this, "提现成功", response.body().message, "确定").setOnOkButtonClickListener((dialog, view) -> {
                            ChatDoWithdrawV2Activity.this.finish();
                            return false;
                        }).setMessageTextInfo(new TextInfo().setBold(false).setGravity(Gravity.CENTER).setFontColor(ChatDoWithdrawV2Activity.this.getResources().getColor(R.color.main_color)));
                    } else {
                        //提现失败
                        submitButton.setEnabled(true);
                        // A server-side refusal shows the server's message, or an empty one if it
                        // is null, and leaves the user on the screen with the button usable again.
                        MessageDialog.show(ChatDoWithdrawV2Activity.this, "提现失败", Strings.nullToEmpty(response.body().message), "确定").setOnOkButtonClickListener((dialog, view) -> {
                            return false;
                        }).setMessageTextInfo(new TextInfo().setBold(false).setGravity(Gravity.CENTER).setFontColor(ChatDoWithdrawV2Activity.this.getResources().getColor(R.color.main_color)));
                    }
                } else {
                    //提现失败
                    submitButton.setEnabled(true);
                    ToastUtils.showToast(ChatDoWithdrawV2Activity.this, "网络异常，请稍后再试");
                }
            }
        });
    }

    /**
     * Called once from onCreate. On any failure it only shows a toast, so the grid stays empty and
     * the submit button stays disabled.
     */
    public final void loadWithdrawInfo() {
        NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class).geWithdrawInfoV2().enqueue(new ActivityCallback<GetMoneyInfoRes>(this) {
            @Override
            public void onFailure(Call<GetMoneyInfoRes> call, Throwable t) {
                ToastUtils.showToast(ChatDoWithdrawV2Activity.this, "网络异常，请稍后再试");
            }

            @Override
            public void onResponse(Call<GetMoneyInfoRes> call, Response<GetMoneyInfoRes> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.showToast(ChatDoWithdrawV2Activity.this, "网络异常，请稍后再试");
                    return;
                }
                // Stored before the views are updated so the help and submit handlers can read it
                // afterwards.
                moneyInfo = response.body();

                //帮助
                if (!Strings.isNullOrEmpty(moneyInfo.moreNote)) {
                    // The help view is shown only when there is a moreNote to open.
                    findViewById(R.id.help).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.help).setVisibility(View.GONE);
                }
                ((TextView) findViewById(R.id.money)).setText(Strings.nullToEmpty(moneyInfo.money));
                ((TextView) findViewById(R.id.note)).setText(Strings.nullToEmpty(moneyInfo.note));
                ((TextView) findViewById(R.id.name)).setText(Strings.nullToEmpty(moneyInfo.name));
                // Replaces the whole option list. Preselecting 0 then enables or disables submit
                // from the first item. If the list is null or empty, getItemOrNull(0) yields null
                // and the button stays disabled.
                optionAdapter.setNewData(moneyInfo.items);
                applySelection(0);
            }
        });
    }

    /**
     * Stores the index before checking it, so selectedIndex can point past the list;
     * proceedWithdraw and submitWithdraw re-check it. For example, tapping position 3 sets
     * selectedIndex to 3, rebinds every cell so only cell 3 is marked selected, sets the button to
     * item 3's enable flag and shows item 3's note.
     */
    public final void applySelection(int index) {
        selectedIndex = index;
        WithdrawConfigItem item = optionAdapter.getItemOrNull(index);
        if (item == null) {
            return;
        }

        // A full refresh is needed because the previously selected cell must also be rebound to
        // clear its selected state.
        optionAdapter.notifyDataSetChanged();
        submitButton.setEnabled(item.enable);
        messageView.setText(Strings.nullToEmpty(item.note));
    }

    /**
     * An inner class rather than a static one, so convert can read the activity's selectedIndex.
     */
    public final class QuickAdapter extends BaseQuickAdapter<WithdrawConfigItem, BaseViewHolder> {
        public QuickAdapter(List<WithdrawConfigItem> data) {
            super(R.layout.item_money_withdraw_option, data);
        }

        @Override
        public void convert(BaseViewHolder helper, WithdrawConfigItem item) {
            helper.setText(R.id.tv_withdraw_option_money, item.rmbText);
            // The description view is hidden when the title is empty and shown again otherwise,
            // which matters because cells are recycled.
            helper.setGone(R.id.tv_withdraw_option_desc, Strings.isNullOrEmpty(item.title));
            helper.setText(R.id.tv_withdraw_option_desc, item.title);

            // item.flag is 1-based: a flag of 2 with a non-empty flagText shows the text in flag2
            // and hides flag1 and flag3. A flag of 0, a flag outside 1 to 3, or an empty flagText
            // hides all three badges.
            int[] flags = new int[]{R.id.flag1, R.id.flag2, R.id.flag3,};
            for (int i = 0; i < flags.length; i++) {
                int flag = flags[i];
                if ((item.flag == i + 1) && !Strings.isNullOrEmpty(item.flagText)) {
                    helper.setText(flag, item.flagText);
                    helper.setVisible(flag, true);
                } else {
                    helper.setVisible(flag, false);
                }
            }

            // Sets the selected state on every bind, not only on the chosen cell, so a recycled
            // view does not keep a stale selection.
            if (selectedIndex == helper.getAdapterPosition()) {
                helper.itemView.setSelected(true);
            } else {
                helper.itemView.setSelected(false);
            }
        }
    }
}
