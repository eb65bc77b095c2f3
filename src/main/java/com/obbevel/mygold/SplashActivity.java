/*
 * Runs the launch screen: it gates startup on a stored privacy-consent flag, then starts SDKs and
 * remote config, and shows up to two full-screen splash ads in sequence before opening the main
 * screen. Control goes from onCreate either through the privacy dialog or straight to
 * requestPermissionThenInit, then to init. init either loads the first ad, at once or after the ad
 * SDK reports ready, or waits for a config event. The second ad is preloaded alongside the first
 * and is shown when the first closes or fails to load or render. Boolean flags shared by the ad
 * callbacks and lifecycle methods choose between the second ad and the main screen, and
 * navigateToMain also cancels the pending 10-second fallback timer.
 */
package com.obbevel.mygold;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.drama.SexDramaModel;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.AnalyticsUtils;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.LocationHelper;
import com.obbevel.mygold.utils.PopupDialogs;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import app.ads.AdInfoFormatter;
import app.ads.AdSdkInitializer;
import app.ads.EcpmReader;

import events.ConfigGotEvent;

import com.kongzue.dialog.v3.CustomDialog;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity instance within the process; requestPermissionThenInit
     * compares it with the current time to skip ads on a relaunch within three minutes.
     */
    public static long lastShowTime;
    /**
     * Static and only ever set to true, by onConfigGot; init reads it to decide between navigating
     * now and waiting for the config event.
     */
    public static boolean configReady;
    public boolean fromMain = false;
    public String param2 = "";
    public String param3 = "";
    public String param1 = "";
    public int bottomOffsetPx;
    public boolean jumpToMainOnResume;//用于判断是否进入过广告详情，返回时，直接进入首页
    /**
     * Set when the first ad closes; onResume then calls showSecondSplash, whose own guard stops a
     * second display.
     */
    public boolean splashClosed;
    /**
     * Carries the fallback timer; all its callbacks are removed in navigateToMain, onDestroy, the
     * ad-shown callbacks and showSexSelectedDialog.
     */
    public Handler handler;
    public Runnable timeoutRunnable;
    public TextView closeView;
    public FrameLayout splashContainer;
    /**
     * Kept so onDestroy can release the mediation manager of the first ad once it has rendered.
     */
    public CSJSplashAd firstSplashAd;
    /**
     * Each reader goes into its ad slot under the "ref" extra and later receives the rendered ad
     * through setAd.
     */
    public EcpmReader firstAdRef;
    public EcpmReader secondAdRef;
    public long timestamp = 0L;


    public CSJSplashAd secondSplashAd;
    public FrameLayout bottomContainer;
    /**
     * Registered only when init finds the ad SDK not yet ready; removed in onDestroy so the shared
     * initializer stops calling back into a finished activity.
     */
    public ResultCallback<Boolean> sdkInitCallback;
    public boolean paused = false;
    /**
     * Set by init when no first splash code exists and config has not arrived yet; onConfigGot
     * consumes and clears it.
     */
    public boolean pendingConfigJump = false;
    /**
     * Set on the first real call to showSecondSplash and not cleared anywhere in this class, so
     * later calls return early.
     */
    public boolean secondSplashShowing = false;
    /**
     * Each of the four second-ad load callbacks sets this to true, so it marks that loading has
     * ended; showSecondSplash reads it only when secondSplashAd is null.
     */
    public boolean secondSplashLoadFailed = false;
    /**
     * Set when the second ad is requested before it has rendered; the second ad's load callbacks
     * then either show it at once or navigate.
     */
    public boolean waitingForSecondSplash = false;

    public static long getLastShowTime() {
        return lastShowTime;
    }

    /**
     * A null or empty first splash code both count as no ad configured.
     */
    public static boolean hasAdConfig(Context context) {
        return !Strings.isNullOrEmpty(AppServer.getConfig(context).mSplashAd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place when the base class's
        // onCreate runs.
        permissionInitEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        bottomContainer = findViewById(com.kwad.sdk.R.id.bottom);
        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report("click", "clickBottomJump", null);
                navigateToMain();
            }
        });
        bottomOffsetPx = DisplayUtils.dip2px(80.0F);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToMain();
            }
        });
        splashContainer = findViewById(R.id.splash_container);
        // When true, navigateToMain only finishes this screen and starts no new main screen.
        fromMain = getIntent().getBooleanExtra("from_main", false);
        handler = new Handler();
        // Fallback exit posted 10 s after init; the ad-shown callbacks cancel it so a displayed ad
        // is not cut short.
        timeoutRunnable = () -> navigateToMain();
        LocationHelper.cacheLastLocation(this);

        Intent startIntent = getIntent();
        param1 = getIntent().getStringExtra("parm1");
        param2 = getIntent().getStringExtra("parm2");
        param3 = getIntent().getStringExtra("parm3");

        // A stored 0 means consent has not been given; the agree button writes 1, so only launches
        // before agreement show the dialog.
        if (MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getInt("privacyAgreed", 0) == 0) {
            showPrivacyDialog();
        } else {
            requestPermissionThenInit();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the fallback timer first so navigateToMain cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

        // Only the first ad's manager is released here; it exists only if that ad reached render
        // success.
        if (firstSplashAd != null && firstSplashAd.getMediationManager() != null) {
            firstSplashAd.getMediationManager().destroy();
        }

        AdSdkInitializer sdkInit = AdSdkInitializer.getInstance();
        if (sdkInit != null) {
            sdkInit.removeCallback(sdkInitCallback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad close callbacks read this through isPaused to defer their decision to onResume.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        // Example: the user taps the first ad, jumpToMainOnResume becomes true, and returning from
        // the landing page goes straight to the main screen. If instead the first ad closed while
        // in the background and a second code exists, only splashClosed is true and the second ad
        // is requested.
        if (jumpToMainOnResume) {
            Logger.logInfo("xxq", "onResume: 点击了，直接进入");
            navigateToMain();
        } else if (splashClosed) {
            showSecondSplash();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public int defaultDelayMs = 1 * 1000;

    public final void navigateToMain() {
        // Clearing pending callbacks keeps the fallback timer from triggering a second navigation.
        handler.removeCallbacksAndMessages(null);

        // When started from the main screen, or already finishing, just close instead of starting
        // another main screen.
        if (fromMain || isDestroyed() || isFinishing()) {
            finish();
        } else {
            Intent mainIntent = new Intent(SplashActivity.this, MainActivityV2.class);
            startActivity(mainIntent);
            finish();
        }
    }


    public final void init() {
        Application.get().initSDKs();

        // With no cached OAID the config request is delayed 3 s; the OAID callback below also
        // requests config, so config may be requested more than once.
        if (Strings.isNullOrEmpty(DeviceInfoUtils.getOaid(getApplicationContext()))){
            new Handler().postDelayed(() -> AppServer.initConfig(), 3000);
        } else {
            AppServer.initConfig();
        }

        UMConfigure.getOaid(getApplicationContext(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // Only a non-empty OAID is saved, but config is requested either way.
                runOnUiThread(() -> {
                    if (!TextUtils.isEmpty(oaid)) {
                        DeviceInfoUtils.saveOaid(SplashActivity.this, Strings.nullToEmpty(oaid));
                    }
                    AppServer.initConfig();
                });

            }
        });

        // When a video splash code is configured, init starts no ad and no navigation here, so the
        // 10 s fallback in requestPermissionThenInit is the exit.
        if (Strings.isNullOrEmpty(AppServer.getConfig(this).videoSplashAd)) {
            if (!Strings.isNullOrEmpty(AppServer.getConfig(this).mSplashAd)) {
                // If the ad SDK is not ready yet, loading waits for onSdkInitResult instead.
                if (TTAdSdk.isInitSuccess()) {
                    loadFirstSplashAd();
                } else {
                    sdkInitCallback = result -> onSdkInitResult(result);
                    AdSdkInitializer.getInstance().addCallback(sdkInitCallback);
                }
            } else {
                // No first splash code: go on now if config has arrived, otherwise let onConfigGot
                // finish the jump.
                if (configReady) {
                    navigateToMain();
                } else {
                    pendingConfigJump = true;
                }
            }
        }
    }

    public final boolean isPaused() {
        return paused;
    }

    private void onSdkInitResult(Boolean success) {
        if (success) {
            // Loading is posted to the UI thread; a failed SDK start skips ads and goes to the
            // main screen.
            runOnUiThread(() -> loadFirstSplashAd());
        } else {
            navigateToMain();
        }
    }

    public final void loadFirstSplashAd() {
        final String codeId = AppServer.getConfig(this).mSplashAd;
        // Rechecked because this also runs later from the SDK callback.
        if (Strings.isNullOrEmpty(codeId)) {
            navigateToMain();
            return;
        }

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        firstAdRef = new EcpmReader();
        AppServer.updateAdConfig();
        // The requested image size equals the activity's size, and the load is given a 5000 ms
        // limit.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(DisplayUtils.getActivityWidth(this), DisplayUtils.getActivityHeight(this))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setSplashPreLoad(true)
                        .setMuted(false)
                        .setVolume(1.0F)
                        .setBidNotify(true)
                        .setExtraObject("ref", firstAdRef)
                        .setSplashShakeButton(true)
                        .build())
                .build();

        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
                // Load success is only reported; the ad is shown from onSplashRenderSuccess.
                report("onSplashLoadSuccess", "SplashAd", ImmutableMap.of("info", AdInfoFormatter
                        .format(splashAd.getMediationManager().getBestEcpm(), "Splash", codeId)));
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                report("onSplashAdLoadFail", "SplashAd", ImmutableMap.of("info", AdInfoFormatter
                        .formatError(error.getCode() + "", Strings.nullToEmpty(error.getMsg()), "Splash", codeId)));
                // A first-ad failure falls through to the second ad, or to the main screen when no
                // second code is set.
                showSecondSplash();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                report("onSplashRenderSuccess", "SplashAd", ImmutableMap.of("info", AdInfoFormatter
                        .format(splashAd.getMediationManager().getBestEcpm(), "Splash", codeId)));
                // Rendering the ad is what puts it on screen through showFirstSplashAd.
                showFirstSplashAd(splashAd, codeId);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
                report("onSplashRenderFail", "SplashAd", ImmutableMap.of("info", AdInfoFormatter
                        .formatError(error.getCode() + "", Strings.nullToEmpty(error.getMsg()), "Splash", codeId)));
                showSecondSplash();
            }
        }, 5000);

        // 预加载第二个开屏
        loadSecondSplashAd();
    }

    public final void loadSecondSplashAd() {
        String codeId = AppServer.getConfig(this).secondSplashCode;
        // Without a second code nothing is preloaded, and showSecondSplash navigates straight on.
        if (TextUtils.isEmpty(codeId)) return;

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
        secondAdRef = new EcpmReader();
        AppServer.updateAdConfig();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(DisplayUtils.getActivityWidth(this), DisplayUtils.getActivityHeight(this))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setSplashPreLoad(true)
                        .setMuted(false)
                        .setVolume(1.0F)
                        .setBidNotify(true)
                        .setExtraObject("ref", secondAdRef)
                        .build())
                .build();

        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd splashAd) {
                secondSplashLoadFailed = true;
                report("onSplashLoadSuccess", "SplashAd2", ImmutableMap.of("info", AdInfoFormatter
                        .format(splashAd.getMediationManager().getBestEcpm(), "Splash", codeId)));
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                report("onSplashAdLoadFail", "SplashAd2", ImmutableMap.of("info", AdInfoFormatter
                        .formatError(error.getCode() + "", Strings.nullToEmpty(error.getMsg()), "Splash", codeId)));
                secondSplashLoadFailed = true;
                if (waitingForSecondSplash) {
                    navigateToMain();
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                report("onSplashRenderSuccess", "SplashAd2", ImmutableMap.of("info", AdInfoFormatter
                        .format(splashAd.getMediationManager().getBestEcpm(), "Splash", codeId)));
                secondSplashLoadFailed = true;
                // The rendered ad is cached; if showSecondSplash is already waiting it is shown
                // now, otherwise it is held until the first ad closes.
                secondSplashAd = splashAd;
                if (waitingForSecondSplash) {
                    Logger.logInfo("xxq", "onSplashRenderSuccess: 加载成功直接展示第二个开屏广告");
                    showSecondSplashAd(splashAd, codeId);
                } else {
                    Logger.logInfo("xxq", "onSplashRenderSuccess: 第一个广告还在展示中");
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
                report("onSplashRenderFail", "SplashAd2", ImmutableMap.of("info", AdInfoFormatter
                        .formatError(error.getCode() + "", Strings.nullToEmpty(error.getMsg()), "Splash", codeId)));
                secondSplashLoadFailed = true;
                // Clearing the cache keeps showSecondSplash from picking up an ad that failed to
                // render.
                secondSplashAd = null;
                if (waitingForSecondSplash) {
                    navigateToMain();
                }
            }
        }, 5000);
    }

    /**
     * Decision order: no second code goes to the main screen; a repeat call is ignored; a cached
     * ad is shown; a finished load with nothing cached goes to the main screen; otherwise the call
     * waits for the load callbacks.
     */
    public final void showSecondSplash() {
        String secondCodeId = AppServer.getConfig(this).secondSplashCode;
        if (TextUtils.isEmpty(secondCodeId)) {
            Logger.logInfo("xxq", "showSecondSplash: 不需要显示第二个开屏广告");
            navigateToMain();
            return;
        }

        if (secondSplashShowing) {
            Logger.logInfo("xxq", "showSecondSplash: 正在显示中");
            return;
        }
        // Set before branching, so the calls from onResume and from the close callback cannot both
        // act.
        secondSplashShowing = true;

        if (secondSplashAd != null) {
            Logger.logInfo("xxq", "showSecondSplash: 第二个开屏缓存好了，直接展示");
            showSecondSplashAd(secondSplashAd, secondCodeId);
        } else if (secondSplashLoadFailed) {
            Logger.logInfo("xxq", "showSecondSplash: 第二个开屏广告加载失败了");
            navigateToMain();
        } else {
            Logger.logInfo("xxq", "showSecondSplash: 需要等加载成功再显示");
            waitingForSecondSplash = true;
        }
    }

    /**
     * Stores the ad for onDestroy, hands it to its reader, attaches the listener and then places
     * its view in the container.
     */
    public final void showFirstSplashAd(CSJSplashAd splashAd, String codeId) {
        firstSplashAd = splashAd;
        firstAdRef.setAd(splashAd);
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                AdRewardHelper.setExtraParams(null);
                String info = AdInfoFormatter
                        .format(csjSplashAd.getMediationManager().getShowEcpm(), "Splash", codeId);
                AdRewardHelper
                        .recordAd(info);
                // Once the ad is visible, the 10 s fallback is cancelled so it cannot end the ad
                // early.
                handler.removeCallbacksAndMessages(null);
                report("onAdShow", "ToponSplashAd", ImmutableMap.of("info", Strings.nullToEmpty(info)));
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                report("onAdClick", "ToponSplashAd", ImmutableMap.of("info", AdInfoFormatter
                        .format(csjSplashAd.getMediationManager().getShowEcpm(), "Splash", codeId)));
                // Marks that the user left for the ad's landing page, so the next onResume goes to
                // the main screen.
                jumpToMainOnResume = true;
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                report("onAdDismiss", "ToponSplashAd", ImmutableMap.of("info", AdInfoFormatter
                        .format(csjSplashAd.getMediationManager().getShowEcpm(), "Splash", codeId)));
                splashClosed = true;
                // While in the background the decision waits for onResume; with no second code the
                // flag makes that resume go to the main screen, otherwise splashClosed leads it to
                // the second ad.
                if (isPaused()) {
                    if (TextUtils.isEmpty(AppServer.getConfig(SplashActivity.this).secondSplashCode)) {
                        Logger.logInfo("xxq", "onSplashAdClose: 不需要显示第二个广告,前台返回后台就直接进入主页");
                        jumpToMainOnResume = true;
                    } else {
                        Logger.logInfo("xxq", "onSplashAdClose: 等到显示第二个广告");
                    }
                } else if (jumpToMainOnResume) {
                    // In the foreground, an earlier click means go to the main screen; otherwise
                    // the second ad follows.
                    runOnUiThread(() -> navigateToMain());
                } else {
                    showSecondSplash();
                }
            }
        });

        View splashView = splashAd.getSplashView();
        // A view that still has a parent cannot be added to another ViewGroup, so it is detached
        // first.
        removeViewFromParent(splashView);
        splashContainer.removeAllViews();
        splashContainer.addView(splashView);
    }

    public final void showSecondSplashAd(CSJSplashAd splashAd, String codeId) {
        secondAdRef.setAd(splashAd);
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                AdRewardHelper.setExtraParams(null);
                String info = AdInfoFormatter
                        .format(csjSplashAd.getMediationManager().getShowEcpm(), "Splash", codeId);
                AdRewardHelper.recordAd(info);
                handler.removeCallbacksAndMessages(null);
                report("onAdShow", "SplashAd2", ImmutableMap.of("info", Strings.nullToEmpty(info)));
                // After the second ad shows, any later resume goes straight to the main screen.
                jumpToMainOnResume = true;
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                report("onAdClick", "SplashAd2", ImmutableMap.of("info", AdInfoFormatter
                        .format(csjSplashAd.getMediationManager().getShowEcpm(), "Splash", codeId)));
                jumpToMainOnResume = true;
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                report("onAdDismiss", "SplashAd2", ImmutableMap.of("info", AdInfoFormatter
                        .format(csjSplashAd.getMediationManager().getShowEcpm(), "Splash", codeId)));
                // A close while in the background is left to onResume, which navigates because
                // jumpToMainOnResume is already true.
                if (!isPaused()) {
                    runOnUiThread(() -> navigateToMain());
                }
            }
        });

        View splashView = splashAd.getSplashView();
        removeViewFromParent(splashView);
        splashContainer.removeAllViews();
        splashContainer.addView(splashView);
    }

    /**
     * Does nothing when the view is null or its parent is not a ViewGroup.
     */
    public final void removeViewFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * Sticky delivery means a config event posted before this subscriber registers is still
     * received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onConfigGot(ConfigGotEvent configGotEvent) {
        configReady = true;
        if (pendingConfigJump) {
            pendingConfigJump = false;
            // The preference dialog is offered only when config carries it and it has not been
            // shown before; its completion callback navigates.
            boolean hasShow = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).getBoolean("hasShowSexSelectedDialog", false);
            SexDramaModel hobbyToast = AppServer.getConfig(this).hobbyToast;

            if (hobbyToast != null && !hasShow) {
                this.showSexSelectedDialog(hobbyToast);
            } else {
                navigateToMain();
            }
        }
    }

    /**
     * Two-page consent dialog: page 1's close switches to page 2, page 2's return goes back, page
     * 2's close exits without agreeing, and either agree button stores consent and continues
     * startup.
     */
    public final void showPrivacyDialog() {
        report("show", "showPrivacyDialog", null);
        CustomDialog privacyDialog = CustomDialog.show(this, R.layout.dialog_privacy, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View view) {
                AnalyticsUtils.logMacAddress("xxqMac", getApplicationContext());
                // Not cancelable, so back cannot dismiss it without a choice.
                dialog.setCancelable(false);
                //隐私政策点击事件
                view.findViewById(R.id.privacy_detail_btn).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        report("privacy_detail_btn", "showPrivacyDialog", null);
                        Intent intent = new Intent(SplashActivity.this, PrivacyWebActivity.class);
                        intent.putExtra("url", "https://www.vendor.example/html/privacy-policy-hb.html");
                        startActivity(intent);
                    }
                });
                //用户协议点击事件
                view.findViewById(R.id.user_policy_btn).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        report("user_policy_btn", "showPrivacyDialog", null);
                        Intent intent = new Intent(SplashActivity.this, PrivacyWebActivity.class);
                        intent.putExtra("url", "https://www.vendor.example/html/user-policy-hb.html");
                        startActivity(intent);
                    }
                });

                // 同意按钮监听器
                View.OnClickListener view2DefaultListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        report("privacyAgreed", "showPrivacyDialog", null);
                        // Written to the multi-process store, so the next onCreate skips this
                        // dialog.
                        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).encode("privacyAgreed", 1);
                        Log.i("xxq", "privacyAgreed: " + MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).decodeInt("privacyAgreed", 0));

                        // 关闭对话框
                        dialog.doDismiss();

                        // Startup resumes here only after consent; nothing else in this dialog
                        // calls it.
                        requestPermissionThenInit();
                    }
                };

                //view2的默认协议监听器
                view.findViewById(R.id.default_btn2).setOnClickListener(view2DefaultListener);
                //第一页的默认协议监听器
                view.findViewById(R.id.default_btn).setOnClickListener(view2DefaultListener);

                //第一页的关闭监听器
                view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        report("close_btn", "showPrivacyDialog", null);
                        view.findViewById(R.id.page_1).setVisibility(View.GONE);
                        view.findViewById(R.id.page_2).setVisibility(View.VISIBLE);
                    }
                });
                //view2的返回监听器
                view.findViewById(R.id.return_to_page1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        report("return_to_page1", "showPrivacyDialog", null);
                        view.findViewById(R.id.page_1).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.page_2).setVisibility(View.GONE);
                    }
                });
                //view2的关闭监听器
                view.findViewById(R.id.close_btn2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        report("close_btn2", "showPrivacyDialog", null);
                        // Exits without writing consent, so the flag stays 0 and the next launch
                        // shows the dialog again.
                        finish();
                    }
                });

            }
        });
        privacyDialog.setOnDismissListener(() -> {
            AnalyticsUtils.onDialogDismissed(privacyDialog);
        });
    }

    public final void showSexSelectedDialog(SexDramaModel hobbyToast) {
        handler.removeCallbacksAndMessages(null);
        // The flag is written before the dialog shows, so onConfigGot will not offer it again.
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).putBoolean("hasShowSexSelectedDialog", true);
        PopupDialogs.showSexSelectedDialog(this, hobbyToast, new Runnable() {
            @Override
            public void run() {
                navigateToMain();
            }
        });
    }

    @Override
    public boolean requestPermissionThenInit() {
        if (super.requestPermissionThenInit()) {
            if (System.currentTimeMillis() < lastShowTime + 3L * 60 * 1000) {
                navigateToMain();
                return true;
            }
            init();

            // The timestamp and the 10 s fallback are set after init has started the ad and config
            // requests.
            lastShowTime = System.currentTimeMillis();
            handler.postDelayed(timeoutRunnable, 10 * 1000);
            return true;
        } else {
            return false;
        }
    }


}
