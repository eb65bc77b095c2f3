/*
 * Hosts the app's main screen: a bottom tab bar built from the server config, a fragment container
 * that showFragment3 switches, and a router (gotoPage) that turns each NavigateEvent into either a
 * tab page or another activity. The tab list comes from AppServer config at creation and from the
 * sticky ConfigGotEvent. It is reloaded through loadTabList after login, logout or a paid order,
 * and each BottomView carries its ItemV2 as its view tag, which click handling and highlighting
 * read back. A hand-kept backStack of feed-type pages lets the back key and BaseFragment close
 * callbacks return to an earlier feed with its payload. Alongside this the activity runs device
 * checks (root, emulator hints, security session, OAID) whose results only go to report(). It also
 * schedules delayed work on handler2 and adds calendar reminders and a per-tab buy guide overlay.
 */
package com.obbevel.mygold;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bun.miitmdid.interfaces.IdSupplier;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.obbevel.hongbaokd.R;
import com.obbevel.kdvideo.answer.AnswerVideoFragment;
import com.obbevel.kdvideo.invite.InviteActivity;
import com.obbevel.mygold.ad.NoticeBannerView;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.buy.BuyGuideFloatingWindow;
import com.obbevel.mygold.buy.BuyServiceBackend;
import com.obbevel.mygold.buy.DramaTabBuyInfoModel;
import com.obbevel.mygold.buy.OrderStateEvent;
import com.obbevel.mygold.buy.PayBaseActivity;
import com.obbevel.mygold.buy.PayModel;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.chat.ChatDoWithdrawActivity;
import com.obbevel.mygold.chat.ChatDoWithdrawV3Activity;
import com.obbevel.mygold.chat.ChatFragment;
import com.obbevel.mygold.chat.ChatProfileActivity;
import com.obbevel.mygold.chat.ChatRoomActivity;
import com.obbevel.mygold.chat.ChatRoomFragment;
import com.obbevel.mygold.chat.ChatService;
import com.obbevel.mygold.chat.ChatWithdrawActivity;
import com.obbevel.mygold.chat.ContactsFragment;
import com.obbevel.mygold.chat.CreateRoomActivity;
import com.obbevel.mygold.chat.FriendInfoActivity;
import com.obbevel.mygold.chat.HomeFragment;
import com.obbevel.mygold.chat.MyProfileFragment;
import com.obbevel.mygold.chat.RoomMembersActivity;
import com.obbevel.mygold.chat.RoomSettingActivity;
import com.obbevel.mygold.chat.SearchRoomsActivity;
import com.obbevel.mygold.chat.TTVideoActivity;
import com.obbevel.mygold.comment.CommentDialog;
import com.obbevel.mygold.drama.DramaFeedFragment;
import com.obbevel.mygold.drama.DramaFragmentV3;
import com.obbevel.mygold.drama.DramaFragmentV4;
import com.obbevel.mygold.drama.DramaFragmentV5;
import com.obbevel.mygold.drama.DramaFragmentVip;
import com.obbevel.mygold.drama.DramaHistoryActivity;
import com.obbevel.mygold.drama.DramaHistoryFragment;
import com.obbevel.mygold.drama.TTDramaFeedFragment;
import com.obbevel.mygold.drama.TTDramaFragment;
import com.obbevel.mygold.drama.rongliang.RlRecommendDramaFragment;
import com.obbevel.mygold.drama.rongliang.RongLiangDramaFragment;
import com.obbevel.mygold.duoduo.DMyProfileFragment;
import com.obbevel.mygold.duoduo.DPostActivity;
import com.obbevel.mygold.duoduo.DSearchRoomsActivity;
import events.LogoutEvent;
import com.obbevel.mygold.my.MyProfileVipFragment;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.AppServerBackend;
import com.obbevel.mygold.service.TasksServiceBackend;
import com.obbevel.mygold.service.UsersServiceBackend;
import com.obbevel.mygold.story.StoryHistoryFragment;
import com.obbevel.mygold.story.StoryHomeFragment;
import com.obbevel.mygold.story.StoryHomeFragmentV2;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.ui.BottomView;
import com.obbevel.mygold.ui.KeyDownListener;
import com.obbevel.mygold.ui.UiHelper;
import com.obbevel.mygold.utils.ActivityTracker;
import com.obbevel.mygold.utils.AppUtils;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.DpSdkHolder;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.obbevel.mygold.utils.NetworkHelper;
import com.obbevel.mygold.utils.OaidHelper;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.Reporter;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import calendar.CalendarEvent;
import calendar.CalendarHelper;

import threading.MainHandler;

import events.CalendarUpdatedEvent;
import events.ConfigGotEvent;
import event.FragmentChangedEvent;
import events.LoginEvent;
import events.LoginRequiredEvent;
import events.NavigateEvent;
import event.ReloadTasksEvent;
import events.TtLiveInitedEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lifecycle.ResumeTasks;

import app.log.AppLogger;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privacy.PrivacyManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives close callbacks from every BaseFragment it creates (setCloseListener in showFragment3)
 * and implements the gesture callbacks, of which only onFling acts, and then only by logging.
 */
public class MainActivityV2 extends PayBaseActivity implements BaseFragment.CloseListener, GestureDetector.OnGestureListener {

    // 底部tab
    public List<BottomView> bottomViews = new ArrayList<>();
    /**
     * bottomViews and bottomLayout hold the same BottomView objects in the same order, each tagged
     * with its tabs item; replaceTabs empties both together before buildTabViews refills them.
     */
    public LinearLayout bottomLayout;
    public View bottomDivider;
    public View myView;


    // 顶部header
    public View headerBar;
    public View headerBarV2;
    public View searchView;
    public View addVideoView;
    public NoticeBannerView bannerView;
    /**
     * Time of the last back press that showed the exit toast; onKeyDown exits only if the next
     * press comes within 2000 ms of it.
     */
    public long lastBackPressTime = 0L;

    /**
     * One CommentDialog is reused for every "message" navigation; lastCommentContentId is compared
     * with the new content id so comments loaded for a previous item are cleared before the dialog
     * shows again.
     */
    public CommentDialog commentDialog;
    public String lastCommentContentId = "";

    /**
     * Tab config items in display order; created in onCreate from the config, so it is non-null
     * afterwards, then refilled in place by replaceTabs or replaced by a fresh copy in
     * loadTabsFromConfig.
     */
    public ArrayList<AppServerBackend.Config.ItemV2> tabs;

    /**
     * Elapsed-time mark of the last banner slot taken by startBannerTimer; onStart resets it to 0
     * so the first slot after a restart depends only on launchTime.
     */
    public long lastBannerTime = 0L;
    /**
     * Every tab type seen by buildTabViews, including types that get no view; showFragment3 only
     * builds the history pages when their type is in here.
     */
    public LinkedList<String> tabTypes = new LinkedList<>();

    /**
     * Read from the launching intent's push, pushid and ksvid extras in onCreate.
     */
    public String pushId = "";
    public String ksvId = "";
    public String pushAction = "";
    /**
     * Last of mychat, chatmy or find that was shown; onClose uses it to pick where to return when
     * the back stack is empty.
     */
    public String lastTabType = "";

    /**
     * Cancelled in onDestroy when set.
     */
    public Call<TasksServiceBackend.TaskRewardRes> tasksCall;

    /**
     * Static, so it outlives this activity: once ConfigGotEvent has arrived, a later instance
     * builds its tabs from config directly in onCreate via loadTabsFromConfig.
     */
    public static boolean configLoaded;
    /**
     * Reminder waiting to be written; set by the "calendar" navigation and kept static so it is
     * still there when the permission result comes back and retryCalendar runs.
     */
    public static CalendarInfo pendingCalendar;

    /**
     * Filled by Gson from the "calendar" event's JSON, keys matching field names. start and end
     * are in seconds; addCalendarReminder converts them to milliseconds.
     */
    public static class CalendarInfo {
        String type;
        String title;
        String desc;
        String rule;
        String local;
        int start;
        int end;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 is the one addCalendarReminder passes to requestPermissions. Below API 23
        // the permission is granted at install, so that branch always counts as granted.
        if(requestCode == 2) {
            if(Build.VERSION.SDK_INT < 23 || checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                report("GRANTED", "WRITE_CALENDAR", null);
                // Posting with zero delay runs the retry after this callback returns;
                // retryCalendar passes request=false, so the reminder is written without checking
                // or requesting the permission again.
                handler2.postDelayed(()->retryCalendar(), 0);
            } else {
                report("refuse", "WRITE_CALENDAR", null);
            }
        }
    }

    private void retryCalendar() {
        addCalendarReminder(false);
    }

    /**
     * Static latch so the OAID SDK is started once per process; initOaid clears it again if
     * starting throws, letting the next onResume try again.
     */
    public static boolean oaidRequested;

    /**
     * One-way latch: uidReady turns true the first time AppServer has a non-empty uid, and nothing
     * here sets it back to false.
     */
    public final void checkUidReady() {
        if (uidReady) return;
        if (Strings.isNullOrEmpty(AppServer.getUid())) return;

        uidReady = true;
    }

    public static boolean uidReady;

    /**
     * One saved feed page: the fragment type plus the payload from createPayload, whose first,
     * second and third become param0, param1 and param2 when the page is shown again.
     */
    public static class BackStackEntry {
        public BackStackEntry(String type, BaseFragment.Payload payload) {
            this.type = type;
            this.payload = payload;
        }

        public String type;
        public BaseFragment.Payload payload;
    }

    /**
     * Stack of feed-type pages to return to, newest last. showFragment3 pushes, pops, clears or
     * filters it and can swap in a new list object, so other code must read the field each time
     * rather than keep a reference.
     */
    public List<BackStackEntry> backStack = new LinkedList<>();

    /**
     * Runs 500 ms after scheduleTabSelect; currentFragment is read at run time, so the buy guide
     * is checked against whatever page is showing then, not when the tab was picked.
     */
    private void selectTabAndNotify(String tabType) {
        checkTabBuyInfo(tabType, currentFragment);
        onTabSelected(tabType);
    }

    private void onTabSelected(String tabType) {
        report("select", "tab", ImmutableMap.of("type", Strings.nullToEmpty(tabType)));
    }

    /**
     * Callback for the "uploadVideo" storage permission request; true opens the video picker,
     * false only explains the failure with a toast.
     */
    private void onStoragePermissionResult(Boolean ok) {
        if(ok) {
            AppServer.selectVideoToUpload(this);
        } else {
            ToastUtils.showActivityToast(this, "无法读取文件，请检查是否已授予存储空间权限");
        }
    }

    /**
     * Callback from OaidHelper with the device ids. Success and failure are reported separately; a
     * non-empty OAID that differs from the stored one is reported with both values before it is
     * saved.
     */
    private void reportOaid(IdSupplier ids) {
        String newOaid = ids.getOAID();
        if(TextUtils.isEmpty(newOaid)) {
            report("SdkGetOaidFail", "requestOaid", null);
        } else {
            report("SdkGetOaidSuccess", "requestOaid", null);
        }
        // An empty result never overwrites a stored OAID; only non-empty values reach saveOaid.
        if(!TextUtils.isEmpty(newOaid)) {
            if(!TextUtils.equals(newOaid, DeviceInfoUtils.getOaid(this))) {
                report("SdkGetOaidChanged", "requestOaid", ImmutableMap.of("cur", newOaid, "ori", Strings.nullToEmpty(DeviceInfoUtils.getOaid(this))));
            }
            Log.i("xxq", "initOaid: 重新取了一遍 oaid");

            DeviceInfoUtils.saveOaid(Application.get(), Strings.nullToEmpty(newOaid));
        }
    }

    /**
     * The clicked view's tag is the ItemV2 set in buildTabViews. If showFragment3 cannot build a
     * page for the type it returns false and the click is routed through gotoPage, which opens
     * activities; when a page was shown, the buy guide check is scheduled instead.
     */
    private void onBottomTabClick(View v) {
        AppServerBackend.Config.ItemV2 item = (AppServerBackend.Config.ItemV2) v.getTag();
        if (item == null) {
            return;
        }

        report(item.type, "clickBottom", null);

        if (!showFragment3(item.type, false, item.param0, item.param1, null)) {
            gotoPage(new NavigateEvent(item.type, item.param0, item.param1));
        } else {
            scheduleTabSelect(item.type);
        }
    }

    /**
     * Callback target of loadTabList; the callback, when given, is always told true, including
     * when the server returned nothing and the current tabs are kept.
     */
    private void onTabListLoaded(ResultCallback<Boolean> callback, ArrayList list) {
        if(list == null || list.size() == 0) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        // 判断新获取到的列表和已有的底导是否一致，不一致则更新底导
        boolean listIsSame = true;
        // Tabs are rebuilt only if the count differs or some position fails isSame. For example, 4
        // current tabs against 5 new ones skip the loop and rebuild; 4 against 4 where only the
        // third differs break at index 2 and rebuild.
        int waitTabSize = list.size();
        if(tabs != null && tabs.size() == waitTabSize) {
            for(int i = 0; i < waitTabSize; i++) {
                AppServerBackend.Config.ItemV2 itemV2 = tabs.get(i);
                AppServerBackend.Config.ItemV2 wait = (AppServerBackend.Config.ItemV2) list.get(i);
                if(itemV2 == null || wait == null || !itemV2.isSame(wait)) {
                    listIsSame = false;
                    Logger.logInfo("xxq", "notifyTab: 存在不一样的 底导，更新");
                    break;
                }
            }
        } else {
            listIsSame = false;
            Logger.logInfo("xxq", "notifyTab: 大小不一致");
        }
        Logger.logInfo("xxq", "notifyTab: listIsSame = " + listIsSame);
        // replaceTabs removes all bottom views and calls buildTabViews, which opens the default
        // tab again, so skipping it when the lists match keeps the user on their current page.
        if(!listIsSame) {
            replaceTabs(list);
        }

        if (callback != null) {
            callback.onResult(true);
        }

    }

    /**
     * After login the SDKs are initialised and the security session is refreshed. The tab list is
     * then fetched, and the tab visibility and selection carried by the event are applied only
     * once that list has been processed.
     */
    @Override
    public void onLoginResultHook(LoginEvent loginEvent) {
        Application.get().initSDKs();
        scheduleSecurityCheck();

        requestMygoldKouling();

        loadTabList(success-> applyTabConfig(loginEvent, success));

    }

    /**
     * Posted 3 s after onCreate; the finishing/destroyed check stops it for an activity that has
     * already gone, and the config flag enableService can switch it off.
     */
    private void startChatService() {

        if (isFinishing() || isDestroyed()) return;
        if(!AppServer.getConfig(this).enableService) {
            return;
        }

        ChatService.startChatService(this);

    }

    /**
     * Reveals tabs named in loginEvent.showTabs that buildTabViews hid because of their hide flag
     * and optionally switches to loginEvent.selectTab. It then replays the pending tab select.
     * Each BottomView tag must be an ItemV2 with a non-null type.
     */
    private void applyTabConfig(LoginEvent loginEvent, Boolean success) {
        if (loginEvent != null && loginEvent.showTabs != null) {
            for (String s : loginEvent.showTabs) {
                for (int i = 0; i < bottomViews.size(); i++) {
                    BottomView bottomView = bottomViews.get(i);
                    AppServerBackend.Config.ItemV2 tab = (AppServerBackend.Config.ItemV2) bottomView.getTag();
                    String tabType = tab.type;
                    // Tabs already visible are left alone; only hidden ones whose type equals a
                    // listed name are shown.
                    if (bottomView.getVisibility() == View.VISIBLE) {
                        continue;
                    }

                    if (tabType.equals(Strings.nullToEmpty(s))) {
                        bottomView.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (!Strings.isNullOrEmpty(loginEvent.selectTab)) {
                showFragment3(loginEvent.selectTab, false, null, null, null);
            }
        }

        // Replays the buy guide check for the last scheduled tab now that the tab bar may have
        // changed.
        scheduleTabSelect(pendingTabType);
    }

    /**
     * Runs updateSecuritySession through MainHandler.worker(); called after login and before
     * opening either withdraw screen.
     */
    public final void scheduleSecurityCheck() {
        MainHandler.worker().execute(() -> updateSecuritySession());
    }

    /**
     * Reads the current SecurityDevice session. Code 10000 counts as success: the session string
     * is reported and sent to the server with updateAliYunceng. Any other code is only reported,
     * and the upload's response and failure are both ignored.
     */
    private void updateSecuritySession() {
        SecuritySession ss = SecurityDevice.getInstance().getSession();
        int curCode = ss.code;
        if(10000 != curCode) {
            report("getSessionFailed", "SecurityDevice", ImmutableMap.of("code", Integer.toString(curCode)));
        } else {
            report("getSessionOk", "SecurityDevice", ImmutableMap.of("session", Strings.nullToEmpty(ss.session)));
            UsersServiceBackend.UpdateAliYuncengRequest req = new UsersServiceBackend.UpdateAliYuncengRequest();
            req.deviceToken = ss.session;
            NetworkHelper.getApiRetrofit().create(UsersServiceBackend.class).updateAliYunceng(req).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {

                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {

                }
            });
        }


    }

    /**
     * The currentFragment parameter shadows the field and is captured by the callback, so the
     * guide attaches to the page that was current when the request started even if the user has
     * moved on.
     */
    public void checkTabBuyInfo(String tabType, Fragment currentFragment) {
        NetworkHelper.getApiRetrofit().create(BuyServiceBackend.class).requestTabBuyInfoV3(tabType).enqueue(new Callback<DramaTabBuyInfoModel>() {
            @Override
            public void onResponse(Call<DramaTabBuyInfoModel> call, Response<DramaTabBuyInfoModel> response) {
                // The guide is shown only for a successful response whose body has show set; any
                // other response removes an existing guide, while a network failure leaves the
                // screen unchanged.
                if (response.isSuccessful() && response.body() != null && response.body().show) {
                    DramaTabBuyInfoModel bbInfo = response.body();
                    showBuyGuideWindow(bbInfo, currentFragment, tabType);
                } else {
                    hideBuyGuide(currentFragment, tabType);
                }
            }

            @Override
            public void onFailure(Call<DramaTabBuyInfoModel> call, Throwable t) {

            }
        });
    }

    public void showBuyGuideWindow(DramaTabBuyInfoModel info, Fragment currentFragment, String tabType) {

        // Needs a fragment with a created view whose root is a ViewGroup; otherwise nothing
        // happens.
        if (currentFragment == null) return;
        if (currentFragment.getView() == null) return;
        if (!(currentFragment.getView() instanceof ViewGroup)) {
            return;
        }

        // The tag includes the tab type, so each tab's page gets its own window, and a second call
        // for the same tab updates the existing window instead of adding another.
        String BUY_TAG = "BuyFloating" + tabType;

        // 1. 先检查当前是否有弹窗， 没有就加
        BuyGuideFloatingWindow window = currentFragment.getView().findViewWithTag(BUY_TAG);

        if (window == null) {
            window = new BuyGuideFloatingWindow(currentFragment.getContext());
            window.setTag(BUY_TAG);

            // 添加到页面底部水平居中的位置
            if (currentFragment.getView() instanceof FrameLayout) {
                // Centred horizontally, 70 dp above the bottom edge of the fragment root.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
                params.bottomMargin = DisplayUtils.dip2px(70);
                ((FrameLayout) currentFragment.getView()).addView(window, params);
            } else if (currentFragment.getView() instanceof ConstraintLayout) {
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                );
                // bottomToBottom, leftToLeft and rightToRight set to 0 (ConstraintLayout's
                // PARENT_ID) pin the window to the parent's bottom and centre it between the
                // parent's sides, 70 dp up.
                params.bottomToBottom = 0;
                params.bottomMargin = DisplayUtils.dip2px(70);
                params.leftToLeft = 0;
                params.rightToRight = 0;
                ((ConstraintLayout) currentFragment.getView()).addView(window, params);
            }
        }

        // A root that is neither a FrameLayout nor a ConstraintLayout never gets the window added,
        // so getParent is null and the data is not applied.
        if (window.getParent() == null) return;

        // 2. 更新弹窗信息，并显示
        window.setData(info);
        window.setVisibility(View.VISIBLE);

    }

    public boolean fromPush;

    /**
     * Must run after setContentView; the click listeners set up in onCreate dereference these
     * views.
     */
    public final void bindViews() {
        bottomLayout = findViewById(R.id.main_bottom_layout);
        bottomDivider = findViewById(R.id.main_bottom_divider);
        myView = findViewById(R.id.my);
        searchView = findViewById(R.id.search);
        addVideoView = findViewById(R.id.addVideo);
        headerBar = findViewById(R.id.headerBar);
        headerBarV2 = findViewById(R.id.headerBarv2);

        followTab = findViewById(R.id.follow);
        feedTab = ((TextView) findViewById(R.id.feed));
        hotTab = ((TextView) findViewById(R.id.hot));
        findTab = ((TextView) findViewById(R.id.find));
        hotlistTab = ((TextView) findViewById(R.id.hotlist));
        bannerView = ((NoticeBannerView) findViewById(R.id.banner));
        liveView = findViewById(R.id.live);
    }

    /**
     * A null or empty list leaves the current tabs and views untouched. Otherwise both view lists
     * are emptied before tabs is refilled, because buildTabViews only appends; tabs must already
     * be non-null.
     */
    public final void replaceTabs(ArrayList<AppServerBackend.Config.ItemV2> list) {
        if(list == null || list.size() == 0) {
            return;
        }
        if(bottomLayout != null) {
            bottomLayout.removeAllViews();
            bottomViews.clear();
        }

        tabs.clear();
        tabs.addAll(list);

        buildTabViews();
    }

    /**
     * True if any of the three checks finds a sign of root; the result is used only for reporting
     * in checksystemsetting.
     */
    public boolean isDeviceRooted() {
        return checkRootByBuildTags() || checkRootFiles() || checkSuExists();
    }

    public final boolean checkRootByBuildTags() {
        String buildTags = Build.TAGS;
        // A build signed with test keys carries "test-keys" in Build.TAGS.
        return buildTags != null && buildTags.contains("test-keys");
    }

    public final boolean checkRootFiles() {
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        // Any one of these paths existing is enough.
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /**
     * Runs `which su`; any line of output means a su binary was found. Any exception, including a
     * missing which binary, counts as not found, and the process is destroyed in every case.
     */
    public final boolean checkSuExists() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            if (in.readLine() != null)
                return true;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) process.destroy();
        }
        return false;
    }

    /**
     * Called from every onResume; the static flag makes it a no-op after the first successful
     * start in this process.
     */
    public final void initOaid() {
        if(oaidRequested) return;
        try {
            OaidHelper.initSdk(this, idSupplier -> reportOaid(idSupplier));
            oaidRequested = true;
        } catch (Throwable e) {
            // Cleared on failure so the next onResume retries.
            oaidRequested = false;
        }
    }

    /**
     * Cached pages, created lazily by the get methods and reused across tab switches so their
     * state survives. Types not cached here get a new fragment whenever no fragment with their tag
     * is attached.
     */
    public Fragment dramaFeedFragment;
    public Fragment dramaHistoryFragment;
    public Fragment storyHistoryFragment;
    public Fragment xianwanFragment;
    public Fragment storyHomeFragment;
    public DramaFragmentV3 dramaFragmentV3;
    public DramaFragmentV4 dramaFragmentV4;
    public DramaFragmentV5 dramaFragmentV5;
    public DramaFragmentVip dramaFragmentVip;
    public VideoFragment videoFragment;
    public TTVideoFragment ttVideoFragment;
    public TTDramaFeedFragment ttDramaFeedFragment;
    public RongLiangDramaFragment rongLiangDramaFragment;
    public RlRecommendDramaFragment rlRecommendDramaFragment;
    public TTDramaFragment ttPlayLetDramaFragment;

    /**
     * Set in onCreate before loadTabsFromConfig, which may call showFragment3.
     */
    public FragmentManager fragmentManager;

    public final TTVideoFragment getTTVideoFragment() {
        if (ttVideoFragment == null) {
            ttVideoFragment = new TTVideoFragment();
        }

        return ttVideoFragment;
    }


    public final VideoFragment getVideoFragment() {
        if (videoFragment == null) {
            videoFragment = new VideoFragment();
        }

        return videoFragment;
    }

    /**
     * The page last shown by showFragment3; report() uses its class name as the page name, and
     * several callbacks refresh it.
     */
    public Fragment currentFragment;

    /**
     * Linear search of tabs by type; returns null when tabs is null or no item matches.
     */
    public final AppServerBackend.Config.ItemV2 findTabItem(String type) {
        if (tabs == null) {
            return null;
        }
        for (AppServerBackend.Config.ItemV2 item : tabs) {
            if (item.type.equals(type)) {
                return item;
            }
        }
        return null;
    }

    // fromBack 由返回操作触发
    // param0 如果选择全新的Fragment会将参数传递给Fragment
    // param1 同上
    // param2 同上
    public final boolean showFragment3(String selectType, boolean fromBack, Object param0, Object param1, Object param2) {

        // Switches the container to the page for selectType and returns whether a fragment was
        // found or built; false lets the caller try another route, as gotoPage does. "ttvideo" is
        // folded into "video" before anything else.
        if ("ttvideo".equals(selectType)) selectType = "video";

        if(Strings.isNullOrEmpty(selectType)) {
            return false;
        }

        // Stops fragment transactions on an activity that is finishing.
        if (isFinishing()) {
            return false;
        }

        // 未带参数时使用底导配置中的参数
        if ((param0 == null || Strings.isNullOrEmpty(param0.toString()))
                && (param1 == null || Strings.isNullOrEmpty(param1.toString()))
                && (param2 == null || Strings.isNullOrEmpty(param2.toString()))) {
            // Only when all three params are empty are the tab's configured param0 and param1
            // used; param2 has no configured default.
            for (AppServerBackend.Config.ItemV2 item : tabs) {
                if (item.type != null && item.type.equals(selectType)) {
                    param0 = item.param0;
                    param1 = item.param1;
                    break;
                }
            }
        }

        // These two types need a base login; without one a LoginRequiredEvent is posted and false
        // is returned.
        if ("xianwan".equals(selectType) || "gua".equals(selectType)) {
            if (!AppServer.hasBaseLogged()) {
                EventBus.getDefault().post(new LoginRequiredEvent(false));
                return false;
            }
        }


        report("selectFragment", "", ImmutableMap.of("selected", selectType));

        // size is read once; building fragments below does not add bottom views.
        int size = bottomViews.size();

        // The back stack changes only on forward navigation; calls from onClose pass fromBack=true
        // and have already popped their entry.
        if (!fromBack) {
            // "video" means return to a feed. From a feed-or-tab page it resumes the first saved
            // "feed" entry and drops the whole stack; otherwise it pops the top entry, and with an
            // empty stack it falls back to plain "feed".
            if (selectType.equals("video")) {
                if (currentFragment != null && currentFragment instanceof BaseFragment &&
                        isFeedOrTabType(((BaseFragment) currentFragment).getType())) {
                    for(BackStackEntry e : backStack) {
                        if(e.type.equals("feed")) {
                            selectType = e.type;
                            BaseFragment.Payload payload = e.payload;
                            param0 = payload != null ? payload.first : null;
                            param1 = payload != null ? payload.second : null;
                            param2 = payload != null ? payload.third : null;
                            break;
                        }
                    }
                    // Cleared even when no "feed" entry was found; selectType then stays "video"
                    // and becomes "feed" further down.
                    backStack.clear();
                } else if (!backStack.isEmpty()) {
                    BackStackEntry e = backStack.get(backStack.size() - 1);
                    selectType = e.type;
                    BaseFragment.Payload payload = e.payload;
                    param0 = payload != null ? payload.first : null;
                    param1 = payload != null ? payload.second : null;
                    param2 = payload != null ? payload.third : null;

                    backStack.remove(backStack.size() - 1);
                } else {
                    selectType = "feed";
                }

            } else if (!"feed".equals(selectType) && !"follow".equals(selectType) && !"hotlist".equals(selectType)) {

                // Opening any other page saves each visible feed-or-tab fragment with its payload.
                // For example, leaving "feed" for "profile" pushes ("feed", payload); closing
                // profile later pops it in onClose and shows feed again with the same params.
                for (Fragment fragment : fragmentManager.getFragments()) {
                    if (fragment instanceof BaseFragment && fragment.isAdded() && fragment.isVisible()) {
                        BaseFragment baseFragment = (BaseFragment) fragment;
                        if (isFeedOrTabType(baseFragment.getType())) {
                            BaseFragment.Payload p = baseFragment.createPayload();
                            backStack.add(new BackStackEntry(baseFragment.getType(), p));
                        }
                    }
                }
            } else {
                // Selecting feed, follow or hotlist directly keeps only saved feed or video
                // entries of a different type, so the page being shown is not also waiting on the
                // stack. The list is rebuilt rather than edited in place.
                List<BackStackEntry> es = new LinkedList<>();
                for (BackStackEntry e : backStack) {
                    if (!e.type.equals(selectType) && (e.type.equals("feed") || e.type.equals("video"))) {
                        es.add(e);
                    }
                }
                backStack = es;
            }
        }
        // From here on "video" and "feed" are the same page.
        if (selectType.equals("video")) {
            selectType = "feed";
        }

        Fragment c = null;
        // The feed page is attached under the tag "video" (see the add below), so it is looked up
        // by that tag.
        if ("feed".equals(selectType)) {
            c = fragmentManager.findFragmentByTag("video");
        } else {
            c = fragmentManager.findFragmentByTag(selectType);
        }
        // A page is built only when no fragment with this tag is attached; unknown types, and
        // url-based types whose tab item is missing, leave c null and the method returns false.
        if (c == null) {
            AppServerBackend.Config.ItemV2 sel = findTabItem(selectType);
            switch (selectType) {
                case "imessage": {
                    c = new MessageFragment();
                }
                break;

                case "feed": {
                    c = getTTVideoFragment();
                }
                break;
                case "gua": {
                    c = new GuaGuaKaFragment();
                }
                break;
                case "lucky":
                case "flu": {
                    if (sel != null) {
                        c = new WebViewFragment(sel.url);
                    }
                }
                break;
                case "book": {
                    if (sel != null) {
                        c = new WebViewFragment(sel.url, false);
                    }
                }
                break;
                case "profile": {
                    c = new ProfileFragment();
                }
                break;
                case "followlist": {
                    c = new FollowListFragment();
                }
                break;
                case "follow": {
                    c = new FollowsFragment();
                }
                break;
                case "vipRoom":
                case "roomTab": {
                    c = new ChatRoomFragment();
                }
                break;
                case "sns": {
                    if (sel != null) {
                        c = new WebViewFragment(sel.url, false);
                    }
                }
                break;
                case "search":
                    c = new SearchFragment();
                    break;
                case "mychat": {
                    c = new ChatFragment();
                }
                break;
                case "xianwan": {
                    c = getXianwanFragment();
                }
                break;
                case "chatmy": {
                    if (AppServer.isDuoduoVersion()) {
                        c = new DMyProfileFragment();
                    } else {
                        c = new MyProfileFragment();
                    }
                }
                break;
                case "my_vip": {
                    c = new MyProfileVipFragment();
                }
                break;
                case "games":
                case "game": {
                    c = new GameCenterFragment();
                }
                break;
                case "home":
                    c = new HomeFragment();
                    break;
                case "rlDrama":
                    if (rongLiangDramaFragment == null) {
                        rongLiangDramaFragment = new RongLiangDramaFragment();
                    }
                    c = rongLiangDramaFragment;
                    break;
                case "dramaFeed":
                    c = getTTDramaFeedFragment();
                    break;
                case "dramaFeedV4":
                    c = getDramaFeedFragment();
                    break;
                case "ttnews": {
                    c = new TTNewsFragment();
                }
                break;
                case "rlDramaFeed":
                    if (rlRecommendDramaFragment == null) {
                        rlRecommendDramaFragment = new RlRecommendDramaFragment();
                    }
                    c = rlRecommendDramaFragment;
                    break;
                case "duoduo_video":
                case "disableRecommendVideo":
                case "userVideos": {
                    c = getVideoFragment();
                }
                break;
                case "historyDrama": {
                    // The history pages are built only if their type was in the tab config;
                    // otherwise c stays null and gotoPage opens DramaHistoryActivity for
                    // "historyDrama" instead.
                    if (tabTypes != null && tabTypes.contains(selectType)) {
                        c = getDramaHistoryFragment();
                    }
                }
                break;
                case "historyStory":
                    if (tabTypes != null && tabTypes.contains(selectType)) {
                        c = getStoryHistoryFragment();
                    }
                    break;
                case "story":
                    c = getStoryHomeFragment();
                    break;
                case "novel":
                    c = new StoryHomeFragmentV2();
                    break;
                case "dramaV3":
                    c = getDramaFragmentV3();
                    break;
                case "dramaV4":
                    c = getDramaFragmentV4();
                    break;
                case "dramaV4Vip":
                    c = getDramaFragmentVip();
                    break;
                case "dramaV5":
                    c = getDramaFragmentV5();
                    break;
                case "ttdrama":
                    c = getTTDramaFragment();
                    break;
                case "contacts":
                    c = new ContactsFragment();
                    break;
                case "answer": {
                    c = new AnswerVideoFragment();
                }
                break;
                default:
                    break;
            }

            // New BaseFragments report closing back to onClose.
            if (c instanceof BaseFragment) {
                ((BaseFragment) c).setCloseListener(this);
            }

        }

        if (c != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();


            // Slide animations apply only between feed-or-tab pages. follow and hotlist slide in
            // from the left, and leaving follow or hotlist brings the next page in from the right.
            // Otherwise going back, or going to feed, comes from the left and anything else from
            // the right.
            if (isFeedOrTabType(selectType)) {
                if (currentFragment instanceof BaseFragment && isFeedOrTabType(((BaseFragment) currentFragment).getType())) {
                    if ("follow".equals(selectType) || "hotlist".equals(selectType)) {
                        ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                    } else if (currentFragment instanceof BaseFragment && (((BaseFragment) currentFragment).getType().equals("follow") || ((BaseFragment) currentFragment).getType().equals("hotlist"))) {
                        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                    } else {
                        if (fromBack || "feed".equals(selectType)) {
                            ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                        } else {
                            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
                        }
                    }
                }
            }
            // Assigned before the commit; getSelectedFragment and report see the new page from
            // here on.
            currentFragment = c;

            // The tag used here is what findFragmentByTag matches on later switches.
            if (!c.isAdded()) {
                ft.add(R.id.fragments, c, "feed".equals(selectType) ? "video" : selectType);
            }

            // Reselecting a page that is already visible does not show it again. It is refreshed
            // when it is Refreshable, and for BaseFragments only when its stored type equals
            // selectType, so a shared fragment serving another type is not refreshed.
            if (!c.isVisible()) {
                ft.show(c);
            } else {
                if (!(c instanceof BaseFragment) || TextUtils.equals(selectType, ((BaseFragment) c).getType())) {
                    if (c instanceof Refreshable) {
                        Refreshable refreshable = (Refreshable) c;
                        refreshable.refresh();
                    }
                }
            }


            // Every other visible fragment is hidden in the same transaction, so exactly one page
            // is visible after the commit.
            for (Fragment oc : fragmentManager.getFragments()) {
                if (oc != c && oc.isVisible()) {
                    ft.hide(oc);
                }
            }

            // Committed synchronously so isAdded and isVisible are current for the code below and
            // for the next call; the state-loss variant lets it run after onSaveInstanceState,
            // whose bundle this activity clears in any case.
            ft.commitNowAllowingStateLoss();

            if (c instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) c;
                fragment.setType(selectType);
                // Params are delivered only if at least one is non-empty; the type is set first so
                // the page knows which tab it serves when it handles them.
                if ((param0 != null && !param0.equals(""))
                        || (param1 != null && !param1.equals(""))) {
                    fragment.onEventData(param0, param1, param2);
                } else {
                    if(param2 != null && !param2.equals("")) {
                        fragment.onEventData(param0, param1, param2);
                    }
                }
            }

            headerBar.setVisibility(View.INVISIBLE);
            headerBarV2.setVisibility(View.INVISIBLE);

            // getVideoFragment creates the VideoFragment if needed, so the comparison is always
            // against a real instance; isSplitTabMode is always false, so the status bar shows for
            // every type except "feed".
            if (c == getVideoFragment()) {
                if (isSplitTabMode()) {
                    videoFragment.setStatusBarVisible(false);
                } else {
                    videoFragment.setStatusBarVisible(!selectType.equals("feed"));
                }
            }

            // The TT video page is told when it becomes current; when another page is chosen, its
            // ads are paused if it exists.
            if(c == getTTVideoFragment()) {
                ttVideoFragment.onFragmentResumed();
            } else {
                if(ttVideoFragment != null)
                    ttVideoFragment.onAdPaused();
            }

            // A tab is highlighted when its type matches; the "video" tab is also highlighted for
            // any feed-or-tab page and for "disableRecommendVideo". A highlighted tab becomes
            // visible even if its config hid it. select gets 0 for the selected tab, otherwise 1,
            // or 2 in the duoduo build.
            for (int i = 0; i < size; i++) {
                BottomView bv = bottomViews.get(i);
                AppServerBackend.Config.ItemV2 item = (AppServerBackend.Config.ItemV2) bv.getTag();
                String type = item.type;
                boolean selected = selectType.equals(type) ||
                        (type.equals("video") && isFeedOrTabType(selectType)) ||
                        (type.equals("video") && TextUtils.equals(selectType, "disableRecommendVideo"));
                if (selected) {
                    bv.setVisibility(View.VISIBLE);
                }
                if (AppServer.isDuoduoVersion()) {
                    bv.select(selected ? 0 : 2, selected);
                } else {
                    bv.select(selected ? 0 : 1, selected);
                }
            }


            // 视频类页面底导透明，其余为白色
            int bgColor;
            // Video-style pages get a transparent bar over the content and no divider; all other
            // pages get a white bar.
            if (selectType.equals("answer") || selectType.equals("video") || selectType.equals("feed") ||
                    selectType.equals("dramaFeed") || selectType.equals("dramaFeedV4") || selectType.equals("rlDramaFeed")) {
                bgColor = R.color.trans;
            } else {
                bgColor = com.alralin.empay.R.color.white;
            }

            bottomLayout.setBackgroundColor(getResources().getColor(bgColor));
            // These full-screen pages hide the bottom bar and divider; the transparent case below
            // can hide the divider again for the others.
            if (selectType.equals("user_home") || selectType.equals("followlist") || selectType.equals("duoduo_video")) {
                bottomLayout.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
            }
            if (bgColor == R.color.trans) {
                bottomDivider.setVisibility(View.GONE);
            }

            // Remembered for onClose's duoduo fallback.
            if (selectType.equals("mychat") || selectType.equals("chatmy") || selectType.equals("find")) {
                lastTabType = selectType;
            }

            FrameLayout layout = findViewById(R.id.fragments);
            // New layout params each time, so margins set for a previous page are dropped: 55 dp
            // at the bottom for xianwan and room pages, and for ttlive also 32 dp at the top.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (currentFragment == xianwanFragment) {
                params.bottomMargin = DisplayUtils.dip2px(this, 55);
            }
            if (selectType.equals("ttlive")) {
                params.topMargin = DisplayUtils.dip2px(this, 32);
                params.bottomMargin = DisplayUtils.dip2px(this, 55);
            }
            if (selectType.equals("roomTab") || selectType.equals("vipRoom")) {
                params.bottomMargin = DisplayUtils.dip2px(this, 55);
            }
            layout.setLayoutParams(params);

            // Posted only after the switch is complete.
            EventBus.getDefault().post(new FragmentChangedEvent());


        }


        return c != null;
    }

    /**
     * Removes this tab's guide window from the given page's root, if one was added; used when the
     * server says the guide should not show.
     */
    public final void hideBuyGuide(Fragment currentFragment, String tabType) {
        if (currentFragment == null) return;
        if (currentFragment.getView() == null) return;
        if (!(currentFragment.getView() instanceof ViewGroup)) {
            return;
        }

        String BUY_TAG = "BuyFloating" + tabType;

        BuyGuideFloatingWindow window = currentFragment.getView().findViewWithTag(BUY_TAG);
        if (window != null) {
            removeFromParent(window);
        }
    }

    /**
     * Does nothing for null or detached views; the parent is assumed to be a ViewGroup.
     */
    public final void removeFromParent(View v) {
        if (v == null || v.getParent() == null) return;
        ((ViewGroup) v.getParent()).removeView(v);
    }


    /**
     * Lazily created and cached, so selecting this type again reuses one fragment; the other plain
     * getters below work the same way.
     */
    public final Fragment getDramaFeedFragment() {
        if (dramaFeedFragment == null) {
            dramaFeedFragment = new DramaFeedFragment();
        }
        return dramaFeedFragment;
    }

    public final Fragment getStoryHomeFragment() {
        if (storyHomeFragment == null) {
            storyHomeFragment = new StoryHomeFragment();
        }
        return storyHomeFragment;
    }

    public final Fragment getDramaHistoryFragment() {
        if (dramaHistoryFragment == null) {
            dramaHistoryFragment = new DramaHistoryFragment();
        }
        return dramaHistoryFragment;
    }

    public final Fragment getStoryHistoryFragment() {
        if (storyHistoryFragment == null) {
            storyHistoryFragment = new StoryHistoryFragment();
        }
        return storyHistoryFragment;
    }

    public final Fragment getTTDramaFeedFragment() {
        if (ttDramaFeedFragment == null) {
            ttDramaFeedFragment = new TTDramaFeedFragment();
        }
        return ttDramaFeedFragment;
    }


    public final Fragment getDramaFragmentV3() {
        if (dramaFragmentV3 == null) {
            dramaFragmentV3 = new DramaFragmentV3();
        }
        return dramaFragmentV3;
    }

    public final Fragment getDramaFragmentV4() {
        if (dramaFragmentV4 == null) {
            dramaFragmentV4 = new DramaFragmentV4();
        }
        return dramaFragmentV4;
    }

    public final Fragment getDramaFragmentV5() {
        if (dramaFragmentV5 == null) {
            dramaFragmentV5 = new DramaFragmentV5();
        }
        return dramaFragmentV5;
    }

    public final Fragment getDramaFragmentVip() {
        if (dramaFragmentVip == null) {
            dramaFragmentVip = new DramaFragmentVip();
        }
        return dramaFragmentVip;
    }

    public final Fragment getTTDramaFragment() {
        if (ttPlayLetDramaFragment == null) {
            ttPlayLetDramaFragment = new TTDramaFragment();
        }
        return ttPlayLetDramaFragment;
    }


    /**
     * Unlike the other getters, creation needs the "xianwan" tab item for its url; without it null
     * is returned and nothing is cached, so a later call can still create it. Once the fragment
     * exists, later url changes in config are not picked up.
     */
    public Fragment getXianwanFragment() {
        AppServerBackend.Config.ItemV2 sel = findTabItem("xianwan");
        if (xianwanFragment == null && sel != null) {
            xianwanFragment = new WebViewFragment(sel.url, false);
        }
        return xianwanFragment;
    }

    @Override
    public void onClose(BaseFragment baseFragment) {
        // Only feed-or-tab pages use the back stack; closes from other pages are ignored here.
        if (isFeedOrTabType(baseFragment.getType())) {
            if (!backStack.isEmpty()) {
                int size = backStack.size();
                BackStackEntry e = backStack.get(size - 1);

                // The entry is popped before showFragment3 runs with fromBack=true, so that call
                // leaves the stack as it is.
                backStack.remove(size - 1);
                BaseFragment.Payload payload = e.payload;
                showFragment3(e.type, true, payload != null ? payload.first : null, payload != null ? payload.second : null, payload != null ? payload.third : null);
            } else {
                // With nothing saved, the duoduo build returns to the last of mychat or find,
                // defaulting to chatmy; other builds go to "video", which showFragment3 turns into
                // the feed page.
                if (AppServer.isDuoduoVersion()) {
                    if (lastTabType.equals("mychat")) {
                        showFragment3("mychat", true, null, null, null);
                    } else if (lastTabType.equals("find")) {
                        showFragment3("find", true, null, null, null);
                    } else {
                        showFragment3("chatmy", true, null, null, null);
                    }
                } else {
                    showFragment3("video", true, null, null, null);
                }
            }
        }

    }


    public View liveView;

    /**
     * Always false, so showFragment3 takes the non-split branch for the video status bar.
     */
    public final boolean isSplitTabMode() {
        return false;
    }

    /**
     * Copies text to the clipboard, reports the action, then launches the com.tencent.mm launcher
     * activity in a new task; a clipboard failure is only printed, so the launch still happens.
     */
    public final void shareToWechat(String text) {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("", text));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        report("openWechat", "shareWithWechat", null);

        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    /**
     * Shows a bidding reward ad for the "showAd" navigation. Any previous loading toast is
     * cancelled first so only one is on screen, and the onResult and onShown callbacks cancel the
     * new one.
     */
    public final void showRewardAd(String awardType, String type) {
        AdRewardHelper.setExtraParams(ImmutableMap.of("roomType", "showAd", "msgId", "showAd"));

        if (bannerToast != null) {
            bannerToast.cancel();
        }
        bannerToast = RewardAdManager.createDefaultToast(this);

        RewardAdManager.showWithBidding(this, type, "showAd", new RewardAd2.RewardAdCallback() {
            @Override
            public void onResult(boolean rewardVerify) {
                bannerToast.cancel();
                if (rewardVerify) {
                    ToastUtils.showActivityToast(MainActivityV2.this, "跳过广告无法获得奖励");
                } else {
                    ToastUtils.showActivityToast(MainActivityV2.this, "加载广告失败，请稍候再试");
                }
            }

            @Override
            public void onFailed(String msg) {
                claimReward(awardType, msg);
            }

            @Override
            public void onShown() {
                bannerToast.cancel();
            }
        });

    }

    /**
     * Writes pendingCalendar to the device calendar and does nothing when pendingCalendar is null.
     * With request=true and the permission missing on API 23+, it asks for WRITE_CALENDAR with
     * code 2 and returns. onRequestPermissionsResult later calls back with request=false, which
     * skips the check.
     */
    public final void addCalendarReminder(boolean request) {
        if (pendingCalendar == null) {
            return;
        }

        if(Build.VERSION.SDK_INT >= 23 && request && checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR}, 2);
            return;
        }
        // Seconds become milliseconds as long values: 1000L widens before multiplying, so
        // start=3000000 gives 3000000000 ms, which an int product would overflow past 2147483647.
        // rule is passed on unchanged and may be null.
        CalendarEvent r = new CalendarEvent(
                Strings.nullToEmpty(pendingCalendar.title),
                Strings.nullToEmpty(pendingCalendar.desc),
                Strings.nullToEmpty(pendingCalendar.local),
                pendingCalendar.start * 1000L,
                pendingCalendar.end * 1000L,
                0,
                pendingCalendar.rule);
        try {
            int ret = CalendarHelper.addEvent(this, r);
            // CalendarHelper.addEvent returning 0 counts as success; any other value is reported
            // as "fail".
            if(ret == 0) {
                report("OK", "WRITE_CALENDAR", null);
                ToastUtils.showActivityToast(this, "已为你添加提醒");
                // 更新提醒信息到后台
                NetworkHelper.getApiRetrofit().create(TasksServiceBackend.class).updateCalendar(pendingCalendar.type).enqueue(new Callback<Void>() {
                    // Once the server records the reminder type, other screens are told through
                    // CalendarUpdatedEvent and the current page refreshes; a failed update changes
                    // nothing on screen.
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        EventBus.getDefault().post(new CalendarUpdatedEvent());
                        if (currentFragment instanceof Refreshable) {
                            ((Refreshable) currentFragment).refresh();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
            } else {
                report("fail", "WRITE_CALENDAR", null);
                ToastUtils.showActivityToast(this, "添加提醒失败");
            }
        } catch (Exception ex) {
            // The +"" turns a null exception message into the text "null", because ImmutableMap
            // rejects null values.
            report("Exception", "WRITE_CALENDAR", ImmutableMap.of("msg", ex.getMessage()+""));
            ToastUtils.showActivityToast(this, "添加提醒失败");
        }


    }


    /**
     * Only the first onResume shows the privacy dialog; later ones replay the pending tab select
     * instead.
     */
    public boolean firstResume = true;

    /**
     * A missing adapter or an empty adapter name is taken as a sign of an emulator; used only by
     * checksystemsetting for reporting.
     */
    public boolean checkBlueTooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return true; //模拟器
        }
        String blueToothDeviceName = bluetoothAdapter.getName();
        if (TextUtils.isEmpty(blueToothDeviceName)) {
            return true; //模拟器
        }
        return false;
    }

    /**
     * A missing light sensor is taken as a sign of an emulator.
     */
    public boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor8 = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (null == sensor8) {
            return true; //模拟器
        } else {
            return false;//真机设备因为有物理器件所以传回来是具体数值
        }
    }


    /**
     * Runs on every onStart and only reports. Each condition is checked on its own, so a rooted
     * device with an accessibility service enabled sends "unsafe", "root" and "accessibty". Any
     * exception ends the checks silently.
     */
    public void checksystemsetting(Context context) {
        try {
            boolean isRoot = isDeviceRooted();
            boolean canUseAccessbilityService = ((AccessibilityManager)getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();

            // ADB counts as enabled for any value above 0; 0 is the default when the setting is
            // absent.
            boolean isEnabled = Settings.Secure.getInt(getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
            boolean isEmulator = notHasLightSensorManager(context);
            boolean isVritualImei = checkBlueTooth();
            if (isVritualImei || isEmulator) {
                report("isemulator", "checkenv", null);
            }
            if (isRoot && canUseAccessbilityService) {
                report("unsafe", "checkenv", null);
            }
            if (isRoot) {
                report("root", "checkenv", null);
            }
            if (canUseAccessbilityService) {
                report("accessibty", "checkenv", null);
            }
            if (isEnabled) {
                report("enableadb", "checkenv", null);
            }



        } catch (Exception ex) {

        }


    }
    /**
     * Builds the tab list from config only after ConfigGotEvent has set configLoaded. It takes a
     * fresh copy of tabsV2 but, unlike replaceTabs, does not remove existing bottom views first.
     */
    public final void loadTabsFromConfig() {
        if(configLoaded) {
            tabs = new ArrayList<>(AppServer.getConfig(this).tabsV2);
            buildTabViews();
        }
    }
    /**
     * Adds one BottomView per known tab type, then opens the default tab. Unknown types get no
     * view but are still recorded in tabTypes and can still be the default.
     */
    public final void buildTabViews() {


        // 所有tab加到底部
        AppServerBackend.Config.ItemV2 selectedItem = null;
        for (int i = 0; i < tabs.size(); i++) {
            AppServerBackend.Config.ItemV2 tab = tabs.get(i);
            tabTypes.add(tab.type);
            BottomView bottomView = new BottomView(this);

            // If several tabs are marked default, the last one wins.
            if(tab.isDefault) {
                selectedItem = tab;
            }
            int iconRes = R.mipmap.tab_ic_chat_find;
            switch (tab.type) {
                case "game":
                case "games": {
                    // "game" is rewritten to "games" on the item itself, so later matching by type
                    // in showFragment3 and findTabItem sees "games".
                    tab.type = "games";
                    iconRes = R.mipmap.tab_icon_game;
                }
                break;
                case "xianwan":
                case "cmgame": {
                    iconRes = R.mipmap.tab_icon_game;
                }
                break;
                case "historyStory":
                case "historyDrama": {
                    iconRes = R.mipmap.icon_tab_history;
                }
                break;
                case "answer": {
                    iconRes = R.mipmap.tab_icon_answer_normal;
                }
                break;
                case "chatmy":
                case "my_vip": {
                    if (AppServer.isDuoduoVersion()) {
                        bottomView.setIcons(R.drawable.selectprofile, R.drawable.profile);
                    }
                    iconRes = R.mipmap.tab_icon_mine;
                }
                break;
                case "my": {
                    iconRes = R.mipmap.tab_icon_mine;
                }
                break;
                case "mychat": {
                    if (AppServer.isDuoduoVersion()) {
                        bottomView.setIcons(R.mipmap.selectsns, R.mipmap.sns);
                    }
                    iconRes = R.mipmap.tab_icon_chat;
                }
                break;
                case "sns": {
                    iconRes = R.mipmap.tab_icon_chat;
                }
                break;
                case "ttdrama":
                case "dramaV2":
                case "dramaV4":
                case "dramaV5":
                case "rlDrama": {
                    iconRes = R.mipmap.tab_icon_video2;
                }
                break;
                case "withdraw":
                case "home": {
                    iconRes = R.mipmap.tab_icon_wallet;
                }
                break;
                case "rlDramaFeed":
                // These feed tabs keep the default icon tab_ic_chat_find.
                case "dramaFeed":
                case "dramaFeedV4": {
                }
                break;
                case "ttlive": {
                    iconRes = R.mipmap.video;
                }
                break;
                case "ttnews": {
                    iconRes = R.mipmap.news;
                }
                break;
                case "book":
                case "novel":
                case "contacts":
                case "story": {
                    iconRes = R.mipmap.book2;
                }
                break;
                case "create_room": {
                    iconRes = R.mipmap.add;
                    if (AppServer.isDuoduoVersion()) {
                        bottomView.setIcons(R.mipmap.selectadd, R.mipmap.add);
                    }
                }
                break;
                case "dramaV3":
                case "vipRoom":
                case "dramaV4Vip": {
                    iconRes = R.mipmap.icon_tab_vip;
                }
                break;
                case "gua":
                    iconRes = R.mipmap.tab_icon_raffle_normal;
                    break;
                case "find": {
                    // find sets its own selected and normal icons; iconRes keeps the default.
                    bottomView.setIcons(R.mipmap.tab_ic_chat_find_select, R.mipmap.tab_ic_chat_find);
                }
                break;
                case "lucky": {
                    iconRes = R.mipmap.draw_white;
                }
                break;
                case "longVideo":
                case "video": {
                    iconRes = R.mipmap.tab_icon_video;
                }
                break;
                case "roomTab": {
                    iconRes = R.mipmap.tab_icon_redpacket_normal;
                }
                break;
                // Types not listed above are skipped without a view.
                default:
                    // 未知类型的tab不显示
                    continue;
            }
            bottomView.setTabName(tab.name, iconRes);

            // Zero width with weight 1 gives every visible tab an equal share of the bar.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            bottomLayout.addView(bottomView, params);
            // This ItemV2 tag is read back by onBottomTabClick, showFragment3, applyTabConfig and
            // gotoPage, so every BottomView must have one.
            bottomView.setTag(tab);

            bottomViews.add(bottomView);

            // Hidden tabs still hold a slot in bottomViews and can be revealed by applyTabConfig
            // or by being selected in showFragment3.
            if (tab.hide) {
                bottomView.setVisibility(View.GONE);
            }

            bottomView.setOnClickListener((v)->onBottomTabClick(v));
        }

        if (selectedItem != null) {
            showFragment3(selectedItem.type, false, selectedItem.param0, selectedItem.param1, null);

            scheduleTabSelect(selectedItem.type);
        } else {
            // Without any default, the "mychat" page is opened, which builds a ChatFragment even
            // if no mychat tab exists.
            showFragment3("mychat", false, null, null, null);
        }
    }

    /**
     * Last tab type passed to scheduleTabSelect, replayed by onResume and applyTabConfig.
     */
    public String pendingTabType;

    /**
     * Records the type, then runs selectTabAndNotify after 500 ms. handler2 is created in onCreate
     * only after loadTabsFromConfig, so a tab build during onCreate just records the type and
     * leaves a later onResume or applyTabConfig to replay it.
     */
    public final void scheduleTabSelect(String selectedTabType) {
        pendingTabType = selectedTabType;

        if (handler2 != null) {
            handler2.postDelayed(()-> selectTabAndNotify(selectedTabType), 500);

        }
    }
    public final void showPrivacyDialog() {
        PrivacyManager.getInstance().show(this, false);
    }

    public Fragment getSelectedFragment() {
        return currentFragment;
    }

    /**
     * Opens a mini program through WXAPIFactory, with appId as the program's user name and url as
     * the page path; the send result is reported.
     */
    public final void openMiniProgram(String appId, String url) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId; // 填小程序原始id
        req.path = url;                 //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 正式版
        if(!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",  true).sendReq(req)) {
            report("sendReqFailed", "openMp", null);
        } else {
            report("sendReqOk", "openMp", null);
        }
    }

    public final void openShanhu2(String appId, String url) {
    }

    public final void openShanhu(String appId, String url) {
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfigGot(ConfigGotEvent configGotEvent) {
        // Sticky, so a config that arrived before this activity subscribed is still delivered;
        // removing it stops later instances from receiving it again, and they rely on the static
        // configLoaded instead.
        EventBus.getDefault().removeStickyEvent(configGotEvent);
        // Set before loadTabsFromConfig, which returns early without it.
        configLoaded = true;
        loadTabsFromConfig();

        // When there is no base login and the config allows device login, the device login runs if
        // storage permission is already granted, and always below API 23. When logged in and the
        // config asks for an id card, the idcard page opens after 4 s.
        if (!AppServer.hasBaseLogged()) {
            if(AppServer.getConfig(this).loginWithDevice) {
                if(Build.VERSION.SDK_INT >= 23) {
                    int result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if(result == PackageManager.PERMISSION_GRANTED) {
                        loginWithDevice();
                    }
                } else {
                    loginWithDevice();
                }
            } else {
                if (!loggingIn) {
                    DefaultValues.defaultBoolean.booleanValue();
                }
            }
        } else {
            if(AppServer.getConfig(this).need_idcard) {
                MainHandler.main().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoPage(new NavigateEvent("idcard"));
                    }
                }, 4000);

            }
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void gotoPage(final NavigateEvent navigateEvent) {
        // Central router for NavigateEvent, sticky so events posted before registration are still
        // handled. Special cases come first, then showFragment3 is tried, and only types it cannot
        // build fall through to the activity launches below.
        EventBus.getDefault().removeStickyEvent(navigateEvent);

        // "ttvideo" opens TTVideoActivity only when neither a ttvideo nor a video tab is
        // configured; otherwise it goes on to showFragment3, which treats it as "video".
        if ("ttvideo".equals(navigateEvent.getType())
                && findTabItem("ttvideo") == null && findTabItem("video") == null) {
            startActivity(new Intent(this, TTVideoActivity.class));
            return;
        }

        if ("ttlive".equals(navigateEvent.getType())) {
            if (!AppServer.hasBaseLogged()) {
                EventBus.getDefault().post(new LoginRequiredEvent(false));
                return;
            }
        }

        // "tasks" opens a ChatRoomActivity for user id "1" and runs before the finishing check.
        if ("tasks".equals(navigateEvent.getType())) {
            Intent intent = new Intent(this, ChatRoomActivity.class);
            intent.putExtra("type", "user");
            intent.putExtra("id", "1");
            startActivity(intent);
            return;
        }

        // Reached only after the early returns above, which may start activities even while
        // finishing.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        report(navigateEvent.getType(), "GotoPageMessage", null);


        // Restyles the find tab as a back-to-top button; only the first find tab is changed.
        if ("goto_top".equals(navigateEvent.getType())) {
            for (int i = 0; i < bottomViews.size(); i++) {
                BottomView bottomView = bottomViews.get(i);
                AppServerBackend.Config.ItemV2 tab = (AppServerBackend.Config.ItemV2) bottomView.getTag();
                if (tab.type.equals("find")) {
                    bottomView.textTinted = true;
                    bottomView.iconTinted = true;
                    bottomView.setText("回顶部");
                    bottomView.setIcon(R.mipmap.tab_ic_backtop, R.mipmap.tab_ic_chat_find);
                    break;
                }
            }

            return;
        }


        if ("message".equals(navigateEvent.getType())) {
            if (commentDialog == null) {
                commentDialog = new CommentDialog();
            }
            commentDialog.contentId = (String) navigateEvent.getParam0();
            commentDialog.ownerId = (String) navigateEvent.getParam1();

            // Comments are cleared only when the content id changes, so reopening the same item
            // keeps the loaded list.
            if (lastCommentContentId != null && !lastCommentContentId.equals(commentDialog.contentId)) {
                lastCommentContentId = commentDialog.contentId;

                if (commentDialog.comments != null) {
                    commentDialog.comments.clear();
                }
            }

            commentDialog.show(getSupportFragmentManager(), "comment");

            return;
        }

        // Types with a fragment case in showFragment3 end here, so a same-named activity branch
        // below runs only when the page cannot be built, for example "historyDrama" when it is not
        // a configured tab.
        if (showFragment3(navigateEvent.getType(), false, navigateEvent.getParam0(), navigateEvent.getParam1(), navigateEvent.getParam2())) {
            return;
        }

        if ("xianwan".equals(navigateEvent.getType())) {
            showFragment3("xianwan", false, "", "", "");
            Strings.isNullOrEmpty((String) navigateEvent.getParam0());
        } else if ("duoyou".equals(navigateEvent.getType())) {
            showFragment3("game", false, "", "", "");
            Strings.isNullOrEmpty((String) navigateEvent.getParam0());
        } else if ("withdraw".equals(navigateEvent.getType())) {
            scheduleSecurityCheck();

            if (AppServer.hasBaseLogged()) {
                if (MMKV.defaultMMKV(2, null).getBoolean("useWithdrawV3", false)) {
                    startActivity(new Intent(this, ChatDoWithdrawV3Activity.class));
                } else {
                    startActivity(new Intent(this, ChatWithdrawActivity.class));
                }
            } else {
                EventBus.getDefault().post(new LoginRequiredEvent());
            }

        } else if ("withdraw_any".equals(navigateEvent.getType())) {
            scheduleSecurityCheck();

            if (AppServer.hasBaseLogged()) {
                startActivity(new Intent(this, ChatDoWithdrawActivity.class));
            } else {
                EventBus.getDefault().post(new LoginRequiredEvent());
            }
        } else if ("demo".equals(navigateEvent.getType())) {
            startActivity(new Intent(this, WithdrawDemoActivity.class));
        } else if ("news".equals(navigateEvent.getType())) {
            Intent intent = new Intent(this, WebviewActivityPlus.class);
            intent.putExtra("url", (String) navigateEvent.getParam0());
            intent.putExtra("title", "新闻");
            startActivity(intent);
        } else if ("withdrawV2".equals(navigateEvent.getType())) {
            startActivity(new Intent(this, ImmediatelyWithdrawActivity.class));
        } else if ("web".equals(navigateEvent.getType())) {
            Intent intent = new Intent(this, WebviewActivityPlus.class);
            intent.putExtra("url", (String) navigateEvent.getParam0());
            intent.putExtra("title", (String) navigateEvent.getParam1());
            startActivity(intent);
        } else if ("games".equals(navigateEvent.getType())) {
            startActivity(new Intent(this, GameCenterActivity.class));
        } else if ("search".equals(navigateEvent.getType())) {
            startActivity(new Intent(this, SearchTasksActivity.class));
        } else if ("wxread".equals(navigateEvent.getType())) {
            openMiniProgram((String) navigateEvent.getParam0(), (String) navigateEvent.getParam1());
        } else if ("webread".equals(navigateEvent.getType())) {
            Intent intent = new Intent(this, SearchTaskWebActivity.class);
            // param1 is a JSON object whose note, url, title and interval keys fill WebReadConfig.
            WebReadConfig webReadConfig = new Gson().fromJson((String) navigateEvent.getParam1(), WebReadConfig.class);
            intent.putExtra("url", webReadConfig.url);
            intent.putExtra("note", webReadConfig.note);
            intent.putExtra("title", webReadConfig.title);
            intent.putExtra("interval", webReadConfig.interval);
            startActivity(intent);
        } else if ("yuwan".equals(navigateEvent.getType())) {

        } else if ("uploadVideo".equals(navigateEvent.getType())) {
            // Asks for storage permission first; onStoragePermissionResult continues to the
            // picker.
            requestOnePermission(getRequestPermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE), ok->onStoragePermissionResult(ok));
        } else if ("badge".equals(navigateEvent.getType())) {

        } else if ("wechat".equals(navigateEvent.getType())) {
            // A non-empty param0 is copied to the clipboard before the com.tencent.mm app is
            // launched; when that package has no launch intent, nothing is launched.
            String xxx = (String) navigateEvent.getParam0();
            if (!Strings.isNullOrEmpty(xxx)) {
                try {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(xxx, xxx));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (launchIntent != null) {
                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setComponent(launchIntent.getComponent());
                startActivity(intent2);
            }
        } else if ("share_wx".equals(navigateEvent.getType())) {
            shareToWechat((String) navigateEvent.getParam0());
        } else if ("jukan".equals(navigateEvent.getType())) {
        } else if ("bindmobile".equals(navigateEvent.getType())) {
            startActivity(new Intent(this, BindMobileActivity.class));
        } else if ("walk".equals(navigateEvent.getType())) {
            startActivity(new Intent(this, WalkActivity.class));
        } else if ("push".equals(navigateEvent.getType())) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } else if ("live".equals(navigateEvent.getType())) {

        } else if ("shanhu".equals(navigateEvent.getType())) {
            openShanhu((String) navigateEvent.getParam0(), (String) navigateEvent.getParam1());
        } else if ("shanhu2".equals(navigateEvent.getType())) {
            openShanhu2((String) navigateEvent.getParam0(), (String) navigateEvent.getParam1());
        } else if ("ttlive".equals(navigateEvent.getType())) {

        } else if ("voiceAd".equals(navigateEvent.getType())) {

        } else if ("chat".equals(navigateEvent.getType())) {
            Intent intent = new Intent(this, ChatRoomActivity.class);
            intent.putExtra("type", (String) navigateEvent.getParam0());
            intent.putExtra("id", (String) navigateEvent.getParam1());
            startActivity(intent);
        } else if ("user".equals(navigateEvent.getType())) {
            Intent intent = new Intent(this, FriendInfoActivity.class);
            intent.putExtra("uid", (String) navigateEvent.getParam0());
            intent.putExtra("openFromChat", !Strings.isNullOrEmpty((String) navigateEvent.getParam1()));
            startActivity(intent);
        } else if ("create_room".equals(navigateEvent.getType())) {
            if (!AppServer.hasBaseLogged()) {
                EventBus.getDefault().post(new LoginRequiredEvent());
                return;
            }

            Intent intent = new Intent(this, CreateRoomActivity.class);
            intent.putExtra("param0", (String) navigateEvent.getParam0());
            startActivity(intent);
        } else if ("room_setting".equals(navigateEvent.getType())) {
            Intent intent = new Intent(this, RoomSettingActivity.class);
            intent.putExtra("type", (String) navigateEvent.getParam0());
            intent.putExtra("id", (String) navigateEvent.getParam1());
            startActivity(intent);
        } else if ("members".equals(navigateEvent.getType())) {
            Intent intent = new Intent(this, RoomMembersActivity.class);
            intent.putExtra("type", (String) navigateEvent.getParam0());
            intent.putExtra("id", (String) navigateEvent.getParam1());
            startActivity(intent);
        } else if ("my_rooms".equals(navigateEvent.getType())) {
            Intent intent = new Intent(this, DSearchRoomsActivity.class);
            intent.putExtra("touid", true);
            startActivity(intent);
        } else if ("search_rooms".equals(navigateEvent.getType())) {
            if (AppServer.isDuoduoVersion()) {
                startActivity(new Intent(this, DSearchRoomsActivity.class));
            } else {
                startActivity(new Intent(this, SearchRoomsActivity.class));
            }
        } else if ("edit_profile".equals(navigateEvent.getType())) {
            startActivity(new Intent(this, EditProfileActivity.class));
        } else if ("post".equals(navigateEvent.getType())) {
            // Started for a result with request code 0x3E9; onActivityResult here only defers to
            // the superclass.
            startActivityForResult(new Intent(this, DPostActivity.class), 0x3E9);
        } else if ("setting".equals(navigateEvent.getType())) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if ("showAd".equals(navigateEvent.getType())) {
            showRewardAd((String) navigateEvent.getParam0(), (String) navigateEvent.getParam1());
        } else if ("market".equals(navigateEvent.getType())) {
            AppUtils.openMarketComment(this);
        } else if ("my".equals(navigateEvent.getType())) {
            startActivity(new Intent(this, ChatProfileActivity.class));
        } else if ("calendar".equals(navigateEvent.getType())) {
            // param0 is JSON for CalendarInfo, and an empty param0 does nothing; the parsed
            // reminder replaces any pending one.
            if (!Strings.isNullOrEmpty((String) navigateEvent.getParam0())) {
                pendingCalendar = new Gson().fromJson((String) navigateEvent.getParam0(), CalendarInfo.class);
                addCalendarReminder(true);
            }
        } else if ("jumeng".equals(navigateEvent.getType())) {
        } else if ("invite".equals(navigateEvent.getType())) {
            if (AppServer.hasBaseLogged()) {
                startActivity(new Intent(this, InviteActivity.class));
            } else {
                EventBus.getDefault().post(new LoginRequiredEvent(false));
            }
        } else if ("historyDrama".equals(navigateEvent.getType())) {
            startActivity(new Intent(this, DramaHistoryActivity.class));
        } else if ("buy".equals(navigateEvent.getType())) {
            // param0 is JSON for PayModel; a null or empty param0 gives a null model from Gson,
            // which is reported instead of starting payment.
            PayModel payModel = new Gson().fromJson((String) navigateEvent.getParam0(), PayModel.class);

            if (payModel != null) {
                report("pay", "getPayEvent", ImmutableMap.of("pay_mode", Strings.nullToEmpty(payModel.pay_mode)
                        , "packageId", payModel.package_id + ""));
                startPay(payModel);
            } else {
                report("pay", "getPayEventError", ImmutableMap.of("fail", "payModel == null"));
            }

        }
    }

    /**
     * Filled by Gson from the "webread" event's param1; interval is passed on to
     * SearchTaskWebActivity as an int extra.
     */
    public static class WebReadConfig {
        public String note;
        public String url;
        public String title;
        public int interval;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTTLiveInited(TtLiveInitedEvent ttLiveInitedEvent) {
        EventBus.getDefault().removeStickyEvent(ttLiveInitedEvent);
        if (AppServer.hasBaseLogged()) {
            AppServer.hasBaseLogged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShowSplashActivity(ShowSplashEvent showSplashEvent) {
        EventBus.getDefault().removeStickyEvent(showSplashEvent);
        // Opens SplashActivity with from_main set, except when the activity was reached from a
        // push (fromPush, reset in onStop) or no base login exists.
        if (fromPush) {
            return;
        }
        if (!AppServer.hasBaseLogged()) {
            return;
        }
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("from_main", true);
        startActivity(intent);
    }

    /**
     * Pages that take part in the back stack and the slide animations: the feed types plus the
     * profile, search and list pages.
     */
    public final boolean isFeedOrTabType(String type) {
        return isFeedType(type) || "profile".equals(type) || "follow".equals(type) || "search".equals(type) ||
                "followlist".equals(type) || "imessage".equals(type) || "hotlist".equals(type) || "user_home".equals(type) || "duoduo_video".equals(type);
    }

    public final boolean isFeedType(String type) {
        return "feed".equals(type) || "userVideos".equals(type);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key handling: the first visible fragment gets the first chance, then a feed-or-tab
        // page with saved entries goes back through onClose; otherwise two presses within 2000 ms
        // exit. Any exception is swallowed and the key counts as handled.
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (fragmentManager != null) {
                    List<Fragment> fragmentList = fragmentManager.getFragments();
                    if (fragmentList != null) {
                        // 只交给第一个可见的 fragment 处理
                        for (Fragment fragment : fragmentList) {
                            // Only the first visible fragment in manager order is consulted; the
                            // break stops the loop even when that fragment did not handle the key.
                            if (fragment.isVisible()) {
                                if (fragment instanceof KeyDownListener) {
                                    boolean handled = ((KeyDownListener) fragment).onKeyDown(keyCode, event);
                                    if (handled) {
                                        return true;
                                    }
                                } else if (fragment instanceof BaseFragment) {
                                    BaseFragment baseFragment = (BaseFragment) fragment;
                                    if (isFeedOrTabType(baseFragment.getType())) {
                                        if (!backStack.isEmpty()) {
                                            onClose((BaseFragment) fragment);
                                            return true;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }

                // For example, a press at 0 ms shows the toast; another at 1500 ms ends the app,
                // while one at 2500 ms only shows the toast again and restarts the window.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.showActivityToast(this, "再按一次退出");
                    lastBackPressTime = System.currentTimeMillis();
                    return true;
                }

                // Exits through ActivityTracker rather than super, so the whole app ends, not just
                // this activity.
                ActivityTracker.getInstance().killApp();
                return true;
            }

            return super.onKeyDown(keyCode, event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    public void onMessageEvent(LoginEvent loginEvent) {

        super.onMessageEvent(loginEvent);
        if (loginEvent.hasUser()) {
            AppLogger.info("restoreCmGameAccount:" + Strings.nullToEmpty(loginEvent.response.cmGameAccount));
        }
    }

    public boolean showTaskResult = false;



    public Toast bannerToast;

    public void requestMygoldKouling() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStateEvent(OrderStateEvent orderStateEvent) {
        // A successful order reloads the tab list, which is rebuilt only if it changed.
        if (orderStateEvent.success) {
            loadTabList(null);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LogoutEvent loginOutEvent) {
        Logger.logInfo("xxq", "onLoginOutEvent: 收到退出事件");
        // Logout also reloads the tab list.
        loadTabList(null);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadTasksMessage(ReloadTasksEvent event) {
    }



    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        AppLogger.info("onNewIntent " + intent.toString());

        // Any "from" extra marks the launch as coming from a push, which suppresses the splash on
        // ShowSplashEvent until onStop clears it.
        String from = intent.getStringExtra("from");
        if (!Strings.isNullOrEmpty(from)) {
            fromPush = true;
        }
        report(Strings.nullToEmpty(from), "onNewIntent", null);

        String action = intent.getStringExtra("action");
        String param0 = intent.getStringExtra("param0");
        String param1 = intent.getStringExtra("param1");
        // An "action" extra is posted as a NavigateEvent with param0 and param1, which gotoPage
        // then routes.
        if (!Strings.isNullOrEmpty(action)) {
            EventBus.getDefault().post(new NavigateEvent(action, param0, param1));
        }
    }


    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        // Horizontal movement of more than 50 px either way is consumed and logged; nothing else
        // acts on it.
        if (motionEvent.getX() - motionEvent1.getX() > 50) {
            AppLogger.debug("onFlingLeft");
            return true;
        } else if (motionEvent1.getX() - motionEvent.getX() > 50) {
            AppLogger.debug("onFlingRight");
            return true;
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public long launchTime;

    @Override
    public void onResume() {
        super.onResume();

        // Each resume retries OAID (a no-op once started), re-initialises the SDK holders and runs
        // ResumeTasks. The first resume schedules the privacy dialog for 3 s later; later resumes
        // replay the pending tab select so the buy guide is checked again.
        MobclickAgent.onResume(this);

        initOaid();

        if(firstResume) {
            firstResume = false;
            MainHandler.main().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPrivacyDialog();
                }
            }, 3000);
        } else {
            scheduleTabSelect(pendingTabType);
        }

        Application.get().initSDKs();

        DpSdkHolder.getInstance().init(Application.get());

        ResumeTasks.run();
    }

    public boolean landingPage = false;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public boolean checked = false;


    /**
     * Fetches the tab list from AppServer and hands it to onTabListLoaded, which calls r when it
     * is not null.
     */
    public final void loadTabList(ResultCallback<Boolean> r) {
        AppServer.getTabList(list -> {
            onTabListLoaded(r, list);
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start resets the banner timing and launch time, runs the environment checks and
        // marks the uid latch if a uid is now present.
        lastBannerTime = 0;
        launchTime = ElapsedTimer.getElapsedMillis();

        checksystemsetting(this);

        if (AppServer.hasBaseLogged()) {
            requestMygoldKouling();
        }

        checkUidReady();
    }

    /**
     * Self-rescheduling 1 s tick, stopped only by the duoduo check or by onDestroy's
     * removeCallbacksAndMessages. It reschedules before its checks so the early return below does
     * not end the loop.
     */
    public final void startBannerTimer() {
        if(AppServer.isDuoduoVersion()) {
            return;
        }
        handler2.postDelayed(()->startBannerTimer(), 1000);

        if(getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            // No slot is taken until bannerAdStart seconds after launchTime; for example,
            // bannerAdStart 10 and bannerAdTime 30 give the first slot at 10 s and later slots at
            // least 30 s apart.
            if(ElapsedTimer.getElapsedMillis() >= launchTime + AppServer.getConfig(this).bannerAdStart * 1000) {
                // A VideoFragment whose selected item type is 2 skips this tick.
                if(currentFragment instanceof VideoFragment) {
                    VideoFragment videoFragment = (VideoFragment) currentFragment;
                    if(videoFragment.videoMainView != null && videoFragment.videoMainView.getSelectItemType() == 2) {
                        return;
                    }
                }

                if(ElapsedTimer.getElapsedMillis() >= lastBannerTime + AppServer.getConfig(this).bannerAdTime * 1000) {
                    // A slot is taken only if the user touched the screen within the last 60 s;
                    // otherwise lastBannerTime stays and the next tick checks again.
                    if(ElapsedTimer.getElapsedMillis() < BaseActivity.getLastTouchTime() + 60 * 1000) {
                        lastBannerTime = ElapsedTimer.getElapsedMillis();

                    }
                }
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        // Clears the push marker so a later ShowSplashEvent is acted on.
        fromPush = false;

        // If a kouling key exists and the clipboard is empty, the key is put on the clipboard;
        // existing clipboard text is never overwritten, and clipboard errors are only printed.
        String key = AppServer.getKouLingKey();
        if(!Strings.isNullOrEmpty(key)) {
            try {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                CharSequence text = cmb.getText();
                if (text == null || Strings.isNullOrEmpty(text.toString())) {
                    cmb.setPrimaryClip(ClipData.newPlainText("", key));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        Reporter.flush();


    }

    @Override
    public void onDestroy() {
        // Removes every pending handler2 task first, so the banner tick, tab select and chat
        // service start never run on a destroyed activity.
        handler2.removeCallbacksAndMessages(null);
        Reporter.flush();

        if (tasksCall != null) {
            tasksCall.cancel();
        }


        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The bundle is cleared before and after super, so no fragment or view state is saved;
        // since onCreate also clears any restored bundle, pages are always rebuilt through
        // showFragment3 rather than restored.
        if (outState != null) {
            outState.clear();
        }
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.clear();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Created in onCreate after the tabs are first built; scheduleTabSelect checks it for null,
     * while startBannerTimer and the calendar retry post to it directly.
     */
    public Handler handler2;

    public View followTab;
    public TextView feedTab;
    public TextView findTab;
    public TextView hotlistTab;
    public TextView hotTab;

    public boolean fromSearchFragment = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // permissionInitEnabled is set before super.onCreate, and any restored state is cleared so
        // the superclass and fragment manager start empty.
        permissionInitEnabled = true;
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);


        // tabs must exist before loadTabsFromConfig and showFragment3, which iterate it.
        tabs = new ArrayList<>(AppServer.getConfig(this).tabsV2);

        fragmentManager = getSupportFragmentManager();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);


        pushAction = getIntent().getStringExtra("push");
        pushId = getIntent().getStringExtra("pushid");
        ksvId = getIntent().getStringExtra("ksvid");


        setContentView(R.layout.activity_main_v2);
        UiHelper.attach(this);

        ViewCompat.setImportantForAccessibility(getWindow().getDecorView(),
                ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        // Depends on the layout set above.
        bindViews();

        // Initial top tab state has feed and hot selected. follow and find both open the follow
        // page; feed and hot both open the feed page.
        followTab.setSelected(false);
        feedTab.setSelected(true);
        findTab.setSelected(false);
        hotTab.setSelected(true);
        hotlistTab.setSelected(false);

        // hotlist is shown for any phone type other than 0.
        if(DeviceInfoUtils.getPhoneType(this) != 0) {
            hotlistTab.setVisibility(View.VISIBLE);
        }

        followTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followTab.setSelected(true);
                feedTab.setSelected(false);
                showFragment3("follow", false, null, null, null);
            }
        });

        feedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followTab.setSelected(false);
                feedTab.setSelected(true);
                showFragment3("feed", false, null, null, null);
            }
        });

        findTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findTab.setSelected(true);
                hotTab.setSelected(false);
                hotlistTab.setSelected(false);
                showFragment3("follow", false, null, null, null);
            }
        });

        hotTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findTab.setSelected(false);
                hotTab.setSelected(true);
                hotlistTab.setSelected(false);
                showFragment3("feed", false, null, null, null);
            }
        });

        hotlistTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findTab.setSelected(false);
                hotTab.setSelected(false);
                hotlistTab.setSelected(true);
                showFragment3("hotlist", false, null, null, null);
            }
        });
        
        myView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventBus.getDefault().post(new NavigateEvent("profile", AppServer.getUid()));
            }
        });
        searchView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Search and upload need a base login; without one, loginWithWechat runs instead.
                if (!AppServer.hasBaseLogged()) {
                    loginWithWechat();
                } else {
                    EventBus.getDefault().post(new NavigateEvent("search", AppServer.getUid()));
                }
            }
        });
        addVideoView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!AppServer.hasBaseLogged()) {
                    loginWithWechat();
                } else {
                    EventBus.getDefault().post(new NavigateEvent("uploadVideo"));
                }
            }
        });


        // The live button shows only when Application reports ttliveInited and the config enables
        // TTLive.
        if (Application.get().ttliveInited && AppServer.getConfig(this).enableTTLive) {
            liveView.setVisibility(View.VISIBLE);
        } else {
            liveView.setVisibility(View.GONE);
        }

        liveView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventBus.getDefault().post(new NavigateEvent("ttlive"));
            }
        });

        // Builds the tabs now if config already arrived for an earlier instance; otherwise
        // onConfigGot does it later. handler2 is still null at this point.
        loadTabsFromConfig();

        UiHelper.attach(this);

        handler2 = new Handler();


        // A throwaway WebView is created only to read the default user agent string, which is
        // stored in DeviceInfoUtils, and is destroyed straight away.
        WebView webView = new WebView(this);
        String userAgent = webView.getSettings().getUserAgentString();
        DeviceInfoUtils.setUserAgent(userAgent);
        webView.destroy();

        launchTime = ElapsedTimer.getElapsedMillis();
        // The banner tick starts 1 s after creation and the chat service 3 s after.
        handler2.postDelayed(()->startBannerTimer(), 1000);

        handler2.postDelayed(()->startChatService(), 3000);
    }

    @Override
    public void report(String category, String action, Map<String, String> stringStringMap) {
        Fragment fragment = currentFragment;
        // Tags every report with the current page's class name, or this activity's when none is
        // shown, plus referrer and startTime from the superclass.
        Reporter.report((fragment == null ? getClass() : fragment.getClass()).getName(), referrer, startTime, ElapsedTimer.getElapsedMillis(), category, action, stringStringMap);
    }
}
