/*
 * Sets up the process on start: the key-value store, the server helper, networking and two
 * activity lifecycle listeners, then the SDKs if consent was already stored. initSDKs is gated by
 * the stored privacyAgreed flag and by sdksInited, so it can be called many times and only the
 * first call after consent does any work. ForegroundCounter shares startedActivities and
 * splashAdDisabled with the application and posts a sticky ShowSplashEvent on each return from the
 * background. The static helpers reach the single instance set in onCreate, so onCreate must have
 * run first.
 */
package com.obbevel.mygold;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.timer.ReadTimerViewV2;
import com.obbevel.mygold.utils.ActivityLifecycleLogger;
import com.obbevel.mygold.utils.ActivityTracker;
import com.obbevel.mygold.utils.NetworkHelper;
import com.tencent.mmkv.MMKV;

import app.ads.AdSdkInitializer;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's process-wide start: stores, network, activity tracking, and the SDKs once the privacy
 * agreement is given.
 */
public class Application extends android.app.Application {

    public static Application instance;
    /**
     * Returns from the background counted by ForegroundCounter; the first launch is never counted.
     */
    public static int beForegroundTimes;

    public boolean ttliveInited;
    public boolean aliDeviceInit;
    public boolean sdksInited;
    /**
     * One-shot flag: the next return to the foreground clears it instead of posting the splash
     * event.
     */
    public boolean splashAdDisabled;
    /**
     * Activities currently started; 0 to 1 means coming to the foreground, 1 to 0 means leaving
     * it.
     */
    public int startedActivities;
    public ReadTimerViewV2 readTimer;

    public static Application get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        AppServer.setApp(this);
        NetworkHelper.initNetwork(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleLogger(this));
        registerActivityLifecycleCallbacks(new ForegroundCounter());
        // A start after an earlier consent goes on with the SDKs at once.
        if (MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0) != 0) {
            initSDKs();
        }
    }

    /** Starts the outside SDKs and the read timer once; called again after consent, login and config. */
    public void initSDKs() {
        // Either no consent is stored yet or an earlier call already ran; in both cases nothing is
        // started.
        if (MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0) == 0 || sdksInited) {
            return;
        }
        sdksInited = true;
        AdSdkInitializer.init(this);
        // The floating read timer: it follows the resumed activity by itself.
        readTimer = new ReadTimerViewV2(this);
    }

    public Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getTopActivity();
    }

    /**
     * Puts a close button over the full-screen ad's own activity. True while that activity is not
     * on top yet, so the caller tries again.
     */
    public boolean addAdCloseView(String adType, String codeId) {
        Activity activity = getCurrentActivity();
        // No activity yet, or the top one is still one of the app's own screens, so the ad's
        // activity is not in front; true asks the caller to retry.
        if (activity == null || activity.getClass().getName().startsWith("com.obbevel.")) {
            return true;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The tag is the ad type, so a repeated call for the same ad finds the button and adds no
        // duplicate.
        if (decor.findViewWithTag(adType) != null) {
            return false;
        }
        TextView close = new TextView(activity);
        close.setTag(adType);
        close.setText("关闭");
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> activity.finish());
        decor.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return false;
    }

    /** The next return to the foreground shows no splash ad. */
    public void disableSplashAd() {
        splashAdDisabled = true;
    }

    public static boolean hasAliveActivity() {
        return ActivityTracker.getInstance().getTopActivity() != null;
    }

    /** Asks for the install-unknown-apps permission when a download ad is clicked without it. */
    public static void requireInstallPermission() {
        // Before Android O there is no per-app install permission; from O on it asks only when
        // canRequestPackageInstalls is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !instance.getPackageManager().canRequestPackageInstalls()) {
            doRequireInstallPermission();
        }
    }

    public static void doRequireInstallPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + instance.getPackageName()));
        Activity activity = instance.getCurrentActivity();
        // From a live activity the settings screen opens in its task; the application context
        // needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            instance.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static int getBeForegroundTimes() {
        return beForegroundTimes;
    }

    /** Counts the returns to the foreground; each one asks the main screen for a hot-start splash. */
    public final class ForegroundCounter implements ActivityLifecycleCallbacks {
        public boolean inBackground;

        public void onActivityStarted(Activity activity) {
            // The post-increment compares the old count, so only the 0 to 1 step counts, and only
            // after a real trip to the background. Example: home pressed with one screen gives 1
            // to 0 and inBackground true; reopening gives 0 to 1 and beForegroundTimes rises by
            // one.
            if (startedActivities++ == 0 && inBackground) {
                inBackground = false;
                beForegroundTimes++;
                // A pending disable is used up by this return, so the next one posts again; a
                // return straight into SplashActivity posts nothing.
                if (splashAdDisabled) {
                    splashAdDisabled = false;
                } else if (!activity.getClass().getSimpleName().equals("SplashActivity")) {
                    // Sticky, so a subscriber that registers later still receives the last event.
                    EventBus.getDefault().postSticky(new ShowSplashEvent());
                }
            }
        }

        public void onActivityStopped(Activity activity) {
            // A screen that closes itself is no trip to the background.
            if (--startedActivities == 0 && !activity.isFinishing()) {
                inBackground = true;
            }
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        public void onActivityResumed(Activity activity) {}
        public void onActivityPaused(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        public void onActivityDestroyed(Activity activity) {}
    }
}
