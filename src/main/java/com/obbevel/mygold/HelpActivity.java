/*
 * Runs the help and settings screen. It lists FAQ entries fetched from the server, plus one local
 * row that acts as a sound on/off switch, and it opens the policy pages. It also handles logout,
 * account deletion and, on one distribution channel, device login. `onCreate` builds the views and
 * listeners with an empty adapter, and each `onResume` refetches the FAQs and swaps them into the
 * adapter. Logout and deletion both clear the stored token, uid and push flag, then post a
 * `LogoutEvent` before closing the screen.
 */
package com.obbevel.mygold;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.common.base.Strings;
import com.kongzue.dialog.util.BaseDialog;
import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.dialog.TestAdDialog;
import com.obbevel.mygold.drama.DramaLoader;
import com.obbevel.mygold.drama.dialog.SearchDramaRemoveDialog;
import events.LogoutEvent;
import com.obbevel.mygold.nonage.NonagePassWordActivity;
import com.obbevel.mygold.nonage.NonageProtectActivity;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.FaqsServiceBackend;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.utils.ActivityTracker;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.DramaSdkManager;
import com.obbevel.mygold.utils.ActivityCallback;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import events.LoginRequiredEvent;

import app.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.v3.MessageDialog;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class HelpActivity extends BaseActivity {
    /**
     * Created in onCreate before the list is bound; the onResume network callback reads it and
     * null-checks it before refreshing rows.
     */
    public FaqAdapter faqAdapter;

    // Extra list entry rendered as the sound on/off switch
    public FaqsServiceBackend.Faq soundToggleFaq = new FaqsServiceBackend.Faq();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        faqAdapter = new FaqAdapter(this);

        ListView listView = findViewById(R.id.faqs);
        // The list starts empty here; rows only appear once the onResume fetch succeeds.
        faqAdapter.bindList(this, listView);
        // The toolbar's navigation icon reports a close click and then finishes the activity.
        toolbar.setNavigationOnClickListener(v -> {
            report("click", "close", null);
            finish();
        });

        TextView textView = findViewById(R.id.version);
        // The version label is fixed text and is not read from the installed package.
        textView.setText("版本号: v1.0.4.240606");
        // `DebouncedClickListener` routes taps to `onDebouncedClick`, so each policy link starts
        // `PrivacyWebActivity` with its own page URL in the "url" extra.
        findViewById(R.id.user_policy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                report("click", "userpolicy", null);
                Intent intent = new Intent(HelpActivity.this, PrivacyWebActivity.class);
                intent.putExtra("url", "https://www.app-host.example/html/user-policy-hb.html");
                startActivity(intent);
            }
        });

        findViewById(R.id.privacy_policy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                report("click", "privacypolicy", null);
                Intent intent = new Intent(HelpActivity.this, PrivacyWebActivity.class);
                intent.putExtra("url", "https://www.app-host.example/html/privacy-policy-hb.html");
                startActivity(intent);
            }
        });
        // When not logged in, the logout and delete buttons are made INVISIBLE rather than GONE,
        // so they keep their layout space. Their click listeners are still attached below.
        if (!AppServer.hasBaseLogged()) {
            findViewById(R.id.exit).setVisibility(View.INVISIBLE);
            findViewById(R.id.delete).setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.exit).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Logout runs only after the user confirms in this dialog; cancelling does
                // nothing.
                MessageDialog.show(HelpActivity.this,
                        "是否退出登录", "请确认是否退出登录，退出不会删除任何数据，下次登录依然可以使用本帐号", "确认", "取消")
                        .setOnOkButtonClickListener((dialog, v1) -> {
                            // Clearing the token and uid to empty strings and turning push off is
                            // the local logout. The same steps are repeated after a successful
                            // account deletion.
                            AppServer.setToken("");
                            AppServer.getUid();
                            AppServer.setUid("");
                            AppServer.setPush(false);
                            // Only this logout path signs out of the drama SDK; the deletion path
                            // below does not call it.
                            DramaSdkManager.logoutDjx();
                            // Other parts of the app that subscribe to `LogoutEvent` react to the
                            // logout. The activity then closes.
                            EventBus.getDefault().post(new LogoutEvent());
                            finish();
                            // Returning false from the button listener lets the dialog close
                            // normally.
                            return false;
                        })
                        .setOnCancelButtonClickListener((dialog, v1) -> false)
                        .setOnShowListener(dialog -> ActivityTracker.getInstance().setDialogShowing(true, "exitDialog"))
                        .setOnDismissListener(() -> ActivityTracker.getInstance().setDialogShowing(false, "exitDialog"));
            }
        });

        // Device login is made visible only when the reported channel equals the one string
        // checked here. Its click listener is attached for every channel.
        if ("baidu".equals(DeviceInfoUtils.getChannel(this))) {
            findViewById(R.id.loginDevice).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.loginDevice).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                loginWithDevice();
            }
        });

        findViewById(R.id.delete).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Account deletion needs confirmation; the message lists the consequences before
                // the irreversible request is sent.
                MessageDialog.show(HelpActivity.this,
                        "确认是否注销帐号", "注销后帐号相关数据将被永久删除，且无法恢复，包括但不限于:\n" +
                                " 1. 帐号上所有未提现金币将被永久清零\n" +
                                " 2. 收藏、评论、关注等数据将被永久删除\n" +
                                " 3. 同一微信帐号6个月内无法再次注册",
                                "确认永久删除", "取消")
                        .setOnOkButtonClickListener((dialog, v1) -> {
                            // The delete request runs asynchronously through `ActivityCallback`,
                            // which is bound to this activity; the dialog has already closed by
                            // the time a result arrives.
                            NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class)
                                    .deleteUser()
                                    .enqueue(new ActivityCallback<Void>(HelpActivity.this) {
                                        @Override
                                        public void handleFailure(Call<Void> call, Throwable t) {
                                            // A transport failure leaves all local login state
                                            // untouched and only shows a generic network toast.
                                            ToastUtils.showActivityToast(HelpActivity.this, "网络异常，请稍后再试");
                                        }

                                        @Override
                                        public void handleResponse(Call<Void> call, Response<Void> response) {
                                            // A non-2xx reply is treated the same as a network
                                            // failure, so local state is cleared only after the
                                            // server confirms the deletion.
                                            if (!response.isSuccessful()) {
                                                ToastUtils.showActivityToast(HelpActivity.this, "网络异常，请稍后再试");
                                                return;
                                            }
                                            ToastUtils.showActivityToast(HelpActivity.this, "注销成功");
                                            AppServer.setToken("");
                                            AppServer.getUid();
                                            AppServer.setUid("");
                                            AppServer.setPush(false);
                                            EventBus.getDefault().post(new LogoutEvent());
                                            finish();
                                        }
                                    });
                            // The dialog closes right away while the delete request is still in
                            // flight.
                            return false;
                        })
                        .setOnCancelButtonClickListener((dialog, v1) -> false)
                        .setOnShowListener(new OnShowListener() {
                            @Override
                            public void onShow(BaseDialog dialog) {
                                ActivityTracker.getInstance().setDialogShowing(true, "deleteUserDialog");
                            }
                        })
                        .setOnDismissListener(new OnDismissListener() {

                            @Override
                            public void onDismiss() {
                                ActivityTracker.getInstance().setDialogShowing(false, "deleteUserDialog");
                            }
                        });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The FAQs are fetched on every resume, so the list also refreshes when the user returns
        // from any screen opened from it.
        NetworkHelper.getApiRetrofit().create(FaqsServiceBackend.class)
                .getFaqs()
                .enqueue(new ActivityCallback<List<FaqsServiceBackend.Faq>>(this) {
                    @Override
                    public void handleFailure(Call<List<FaqsServiceBackend.Faq>> call, Throwable t) {
                        // A failed fetch is only logged, and whatever rows were already loaded
                        // stay on screen.
                        AppLogger.error("FaqsServiceBackend getFaqs failed2,%s", t.getMessage());
                    }

                    @Override
                    public void handleResponse(Call<List<FaqsServiceBackend.Faq>> call, Response<List<FaqsServiceBackend.Faq>> response) {
                        if (!response.isSuccessful()) {
                            AppLogger.error("FaqsServiceBackend getFaqs failed1,%s", response.message());
                        } else {
                            List<FaqsServiceBackend.Faq> faqs = response.body();
                            // A successful reply with a null body leaves the adapter unchanged.
                            if (faqs != null) {
                                // The toggle entry is appended to the returned list itself, so it
                                // is always the last row. For example, five server FAQs give six
                                // rows, with the switch at position 5.
                                faqs.add(soundToggleFaq);
                                if (faqAdapter != null) {
                                    // `replaceFaqs` copies the entries into the adapter's own
                                    // list, and `notifyDataSetChanged` then redraws the
                                    // `ListView`.
                                    faqAdapter.replaceFaqs(faqs);
                                    faqAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Adapter that turns the FAQ list into rows and dispatches row taps by each entry's action
     * string. It keeps a reference to the activity so it can start screens and compare entries
     * against the toggle entry.
     */
    public static final class FaqAdapter extends BaseAdapter {
        public HelpActivity activity;
        /**
         * The adapter owns this list; `replaceFaqs` refills it in place, so the list reference
         * never changes.
         */
        public ArrayList<FaqsServiceBackend.Faq> faqs = null;
        public LayoutInflater inflater = null;
        public int selectedIndex = -1;

        public FaqAdapter(HelpActivity activity) {
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
            faqs = new ArrayList<FaqsServiceBackend.Faq>();
        }

        /**
         * The Boolean result is ignored, so the popup is dismissed whatever the outcome was.
         */
        private static void dismissPopup(BasePopupView popup, Boolean b) {
            if (popup != null) {
                popup.dismiss();
            }
        }

        /**
         * Attaches this adapter and a click handler to the given list. The context is used only to
         * build XPopup dialogs.
         */
        public void bindList(Context context, ListView listView) {
            listView.setAdapter(this);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position indexes straight into the adapter's list, which matches
                    // the rows because `getView` reads the same list.
                    FaqsServiceBackend.Faq faq = faqs.get(position);
                    // An entry with a null or empty action is a plain question, and its answer is
                    // shown in a message dialog.
                    if (Strings.isNullOrEmpty(faq.action)) {
                        MessageDialog.show(activity, "提示", faq.answer);
                    } else if ("web".equals(faq.action)) {
                        Intent intent = new Intent(activity, WebviewActivityPlus.class);
                        intent.putExtra("url", faq.param0);
                        intent.putExtra("title", faq.param1);
                        activity.startActivity(intent);
                    } else if ("privacy_config".equals(faq.action)) {
                        Intent intent = new Intent(activity, PrivacyConfigActivity.class);
                        activity.startActivity(intent);
                    } else if ("editUserInformation".equals(faq.action)) {
                        // Editing the profile needs a login. Otherwise a `LoginRequiredEvent` is
                        // posted and nothing is opened.
                        if (!AppServer.hasBaseLogged()) {
                            EventBus.getDefault().post(new LoginRequiredEvent(false));
                        } else {
                            Intent intent = new Intent(activity, EditProfileActivity.class);
                            activity.startActivity(intent);
                        }
                    } else if ("push".equals(faq.action)) {
                        // Opens the system app-details settings page for this package by action
                        // name and a "package:" URI.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    } else if ("getTTDramaList".equals(faq.action)) {
                        DramaLoader.startTtDramaLoad(activity);
                    } else if ("getBaiduDramaList".equals(faq.action)) {
                        DramaLoader.startBaiduDramaLoad(activity, null);
                    } else if ("getTTDramaListXiajia".equals(faq.action)) {
                        new XPopup.Builder(context)
                                .asCustom(new SearchDramaRemoveDialog(activity))
                                .show();
                    } else if ("openNonage".equals(faq.action)) {
                        Intent intent = new Intent(activity, NonageProtectActivity.class);
                        activity.startActivity(intent);
                    } else if ("closeNonage".equals(faq.action)) {
                        // The value 3 is passed unchanged to the password screen's launcher.
                        NonagePassWordActivity.goToNonagePassWordActivity(activity, 3);
                    } else if (TextUtils.equals(faq.action, "testAd")) {
                        new XPopup.Builder(context)
                                .asCustom(new TestAdDialog(activity))
                                .show();
                    } else if (TextUtils.equals(faq.action, "getTTGushiList")) {
                        // The loading popup cannot be closed by an outside touch or by Back, so it
                        // stays up until the novel-category request calls back. An action matching
                        // none of the branches does nothing.
                        BasePopupView popup = new XPopup.Builder(context)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asLoading("导出中")
                                .show();
                        // The callback dismisses the loading popup in every case.
                        DramaLoader.requestNovelCategories(context, result -> dismissPopup(popup, result));
                    }

                }
            });
        }

        /**
         * Copies the entries one by one, so later changes to the caller's list do not reach the
         * adapter. Passing a null list would throw when the loop starts.
         */
        public void replaceFaqs(List<FaqsServiceBackend.Faq> faqs) {
            this.faqs.clear();
            for (FaqsServiceBackend.Faq faq : faqs) {
                this.faqs.add(faq);
            }
        }

        @Override
        public int getCount() {
            return faqs.size();
        }

        @Override
        public Object getItem(int position) {
            return faqs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, because entries carry no stable id of their
            // own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled row views are reused; a new one is inflated only when none is offered, with
            // no parent passed.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.faq_item, null);
            }

            FaqsServiceBackend.Faq faq = faqs.get(position);
            // Only the exact toggle instance counts. A server entry with identical fields would
            // still render as a normal question row.
            if (faq == activity.soundToggleFaq) {
                ((TextView) convertView.findViewById(R.id.question)).setText("关闭音效");
                convertView.findViewById(R.id.more).setVisibility(View.GONE);
                convertView.findViewById(com.bun.miitmdid.R.id.checked).setVisibility(View.VISIBLE);
                SwitchCompat switchView = convertView.findViewById(com.bun.miitmdid.R.id.checked);
                // The listener is attached before the state is set, so if `setChecked` changes the
                // state it writes the stored value back unchanged.
                switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The switch state is stored under the "keepsilent" key in multi-process
                        // MMKV, so other processes can read it. Checked means sound effects are
                        // off.
                        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("keepsilent", isChecked).commit();
                    }
                });
                // With no stored value the switch shows unchecked, so sound effects are on by
                // default.
                switchView.setChecked(MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("keepsilent", false));
            } else {
                ((TextView) convertView.findViewById(R.id.question)).setText(faq.question);
                convertView.findViewById(R.id.more).setVisibility(View.VISIBLE);
                convertView.findViewById(com.bun.miitmdid.R.id.checked).setVisibility(View.GONE);
            }
            return convertView;
        }
    }


}
