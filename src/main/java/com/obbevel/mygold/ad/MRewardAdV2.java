/*
 * Reward-video ad built on the TTAdSdk mediation API. showImpl checks the SDK, the finished state
 * and the code id, then either shows an already loaded TTRewardVideoAd or starts a single load;
 * the load callback calls onLoaded and shows the ad if a show is pending. A lazily built
 * interaction listener turns playback events into reported events, into reward bookkeeping through
 * AdRewardHelper, and into the base class onShow and cancel calls. Closing goes through
 * reportClose, which runs at most once and picks complete or cancel by whether the video finished
 * or a reward arrived. A static weak reference tracks the ad on screen so closeCurrentInstance can
 * force that close path from outside.
 */
package com.obbevel.mygold.ad;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.service.AdCloseConfig;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DeviceInfoUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdInfoFormatter;
import app.ads.EcpmReader;
import app.ads.RewardBundle;
import threading.MainHandler;

public class MRewardAdV2 extends BaseRewardAd {
    public TTRewardVideoAd rewardVideoAd;
    public String codeId;

    public MRewardAdV2(String codeId) {
        this.codeId = codeId;
    }

    /**
     * True from the start of a load until onError or onRewardVideoAdLoad, so a showImpl during a
     * load returns without starting another.
     */
    public boolean loading;
    /**
     * Set by showAd and never cleared here, so showImpl and the load callback each display the
     * video at most once per instance.
     */
    public boolean isDisplaying;
    /**
     * Last show flag passed to showImpl and read by the load callback. A preload that gets a show
     * request while loading is therefore shown as soon as the load ends.
     */
    public boolean pendingShow = false;

    /**
     * Passed into the ad slot as the "ref" extra and given the loaded ad afterwards; a new one is
     * made for each load.
     */
    public EcpmReader loadTracker;
    public TTRewardVideoAd.RewardAdInteractionListener rewardListener;

    /**
     * Built once per instance. It captures the activity from the first showing call, and that
     * activity is what reportAdRecords later receives.
     */
    public final void initRewardListener(Activity context) {
        if (rewardListener != null) {
            return;
        }
        rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // A true result schedules one repeat of the same call 300 ms later through
                // retryCloseView.
                if (Application.get().addAdCloseView("RewardVideoAd", codeId)) {
                    MainHandler.get().postDelayed(() -> retryCloseView(), 300);
                }
                // Playback start. The clock field in later events is the elapsed milliseconds from
                // here, e.g. a click 12,000 ms in reports clock 12000.
                showStartTime = SystemClock.elapsedRealtime();
                Map<String, String> data = new HashMap<>();

                if (rewardVideoAd != null) {
                    data.put("info", AdInfoFormatter.format(rewardVideoAd.getMediationManager().getShowEcpm(), "RewardedVideo", codeId));
                    data.putAll(AdRewardHelper.getExtraParams());
                    report("show", "onRewardedVideoAdPlayStart", data);
                    // Registered as the on-screen ad so closeCurrentInstance can reach it; the
                    // reference is weak, so the static field does not keep the ad alive.
                    WeakReference<MRewardAdV2> currentInstance = new WeakReference<>(MRewardAdV2.this);
                    setCurrentInstance(currentInstance);
                    String ecpm = "";
                    if (rewardVideoAd.getMediationManager() != null && rewardVideoAd.getMediationManager().getShowEcpm() != null) {
                        ecpm = rewardVideoAd.getMediationManager().getShowEcpm().getEcpm();
                    }
                    // onShow cancels the 30 s timeout and posts onShown and onTip with this ecpm,
                    // which stays an empty string when the mediation manager has no show ecpm.
                    onShow(ecpm);
                }
            }

            private void retryCloseView() {
                Logger.logInfo("xxq", "run: 激励视频重试 addAdCloseView");
                Application.get().addAdCloseView("RewardVideoAd", codeId);
            }

            @Override
            public void onAdVideoBarClick() {
                Map<String, String> data = new HashMap<>();
                if (rewardVideoAd != null) {
                    data.put("info", AdInfoFormatter.format(rewardVideoAd.getMediationManager().getShowEcpm(), "RewardedVideo", codeId));
                }
                data.put("clock", "" + (SystemClock.elapsedRealtime() - showStartTime));
                data.putAll(AdRewardHelper.getExtraParams());
                report("show", "onRewardedVideoAdPlayClicked", data);
                reportClick();
                Application.requireInstallPermission();
            }

            @Override
            public void onAdClose() {
                // Clears the static reference first, so closeCurrentInstance cannot close this ad
                // again.
                setCurrentInstance(null);
                handleClose(MRewardAdV2.this);
            }

            @Override
            public void onVideoComplete() {
                Map<String, String> data = new HashMap<>();
                if (rewardVideoAd != null) {
                    data.put("info", AdInfoFormatter.format(rewardVideoAd.getMediationManager().getShowEcpm(), "RewardedVideo", codeId));
                }
                data.put("clock", "" + (SystemClock.elapsedRealtime() - showStartTime));
                report("show", "onRewardedVideoAdPlayEnd", data);
                // The ad is recorded and reported only once, even if both onVideoComplete and
                // onRewardArrived fire.
                if (!rewardGranted) {
                    if (rewardVideoAd != null) {
                        AdRewardHelper.recordAd(AdInfoFormatter.format(rewardVideoAd.getMediationManager().getShowEcpm(), "RewardedVideo", codeId));
                    }
                    AdRewardHelper.reportAdRecords(context);
                }
                // Once this is true, reportClose ends with complete instead of cancel.
                rewardGranted = true;
                Activity activity = Application.get().getCurrentActivity();
                if (activity != null) {
                    // Replaces the floating tip text on the current activity with the configured
                    // finish tip, read as HTML; skipped when the view, the config or the tip is
                    // missing.
                    AdCloseConfig config = AppServer.getConfig(activity).rewardAdCloseCfg;
                    TextView tv = activity.findViewById(R.id.force_close_ad_float_tips);
                    if (tv != null && config != null && !TextUtils.isEmpty(config.finishTips)) {
                        tv.setText(Html.fromHtml(config.finishTips));
                    }
                }
            }

            @Override
            public void onVideoError() {
                Map<String, String> data = new HashMap<>();
                if (rewardVideoAd != null) {
                    data.put("info", AdInfoFormatter.format(rewardVideoAd.getMediationManager().getShowEcpm(), "RewardedVideo", codeId));
                }
                data.put("clock", "" + (SystemClock.elapsedRealtime() - showStartTime));
                data.putAll(AdRewardHelper.getExtraParams());
                report("show", "onVideoError", data);
                // A playback error ends the ad as cancelled. Because finished is now set, a later
                // complete or cancel from reportClose no longer reaches the listener.
                cancel();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }

            @Override
            public void onSkippedVideo() {
                Map<String, String> data = new HashMap<>();
                if (rewardVideoAd != null) {
                    data.put("info", AdInfoFormatter.format(rewardVideoAd.getMediationManager().getShowEcpm(), "RewardedVideo", codeId));
                }
                data.put("clock", "" + (SystemClock.elapsedRealtime() - showStartTime));
                // Skipping only logs; the outcome is decided at close by rewardGranted.
                report("show", "onSkippedVideo", data);
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Map<String, String> data = new HashMap<>();
                if (rewardVideoAd != null) {
                    data.put("info", AdInfoFormatter.format(rewardVideoAd.getMediationManager().getShowEcpm(), "RewardedVideo", codeId));
                }
                // RewardBundle reads the reward name and amount out of the SDK extras.
                RewardBundle rewardBundle = new RewardBundle(extraInfo);
                data.put("name", rewardBundle.getRewardName());
                data.put("amount", "" + rewardBundle.getRewardAmount());
                data.put("clock", "" + (SystemClock.elapsedRealtime() - showStartTime));
                data.putAll(AdRewardHelper.getExtraParams());
                report("show", "onRewardVerify", data);
                if (!rewardGranted) {
                    if (rewardVideoAd != null) {
                        AdRewardHelper.recordAd(AdInfoFormatter.format(rewardVideoAd.getMediationManager().getShowEcpm(), "RewardedVideo", codeId));
                    }
                    AdRewardHelper.reportAdRecords(context);
                }
                rewardGranted = true;
                Activity activity = Application.get().getCurrentActivity();
                if (activity != null) {
                    AdCloseConfig config = AppServer.getConfig(activity).rewardAdCloseCfg;
                    TextView tv = activity.findViewById(R.id.force_close_ad_float_tips);
                    if (tv != null && config != null && !TextUtils.isEmpty(config.rewardTips)) {
                        tv.setText(Html.fromHtml(config.rewardTips));
                    }
                }
                // Called directly rather than posted through the base handler like the other
                // listener callbacks.
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        };

    }

    public boolean rewardGranted = false;

    /**
     * Static weak handle to the ad currently on screen; set in onAdShow and cleared in onAdClose
     * or closeCurrentInstance.
     */
    public static WeakReference<MRewardAdV2> currentInstance;
    public long showStartTime;
    public long loadStartTime;

    public static void setCurrentInstance(WeakReference<MRewardAdV2> currentInstance) {
        MRewardAdV2.currentInstance = currentInstance;
    }

    /**
     * Lets outside code run the close path for whichever ad is showing; an absent or collected
     * instance is simply forgotten.
     */
    public static void closeCurrentInstance() {
        if (currentInstance == null) {
            return;
        }
        MRewardAdV2 instance = currentInstance.get();
        if (instance != null) {
            instance.reportClose();
        }
        currentInstance = null;
    }

    /**
     * Ensures the SDK close and closeCurrentInstance together report and settle the ad only once.
     */
    public boolean closeReported = false;

    /**
     * Returns early before any ad is loaded, so an unloaded instance is never settled here.
     */
    public final void reportClose() {
        if (rewardVideoAd == null) return;
        if (closeReported) return;
        closeReported = true;
        Map<String, String> data = new HashMap<>();
        data.put("info", AdInfoFormatter.format(rewardVideoAd.getMediationManager().getShowEcpm(), "RewardedVideo", codeId));
        data.put("clock", "" + (SystemClock.elapsedRealtime() - showStartTime));
        data.putAll(AdRewardHelper.getExtraParams());
        report("show", "onRewardedVideoAdClosed", data);
        // The value passed to complete is the formatted ad info string, not a bare number.
        if (rewardGranted) {
            complete(AdInfoFormatter.format(rewardVideoAd.getMediationManager().getShowEcpm(), "RewardedVideo", codeId));
        } else {
            cancel();
        }
    }

    public static void handleClose(MRewardAdV2 adV2) {
        adV2.reportClose();
    }

    @Override
    public void showImpl(@NonNull Activity context, boolean pendingShow) {
        Logger.logInfo("xxq","showImpl: show = " + pendingShow);
        // With the SDK not initialised, the show is cancelled at once; for a fresh ad this posts
        // onReady(false) and onResult(false).
        if (!TTAdSdk.isInitSuccess()) {
            report("show", "waitingConfigLoadSuccess", null);
            cancel();
            return;
        }

        // A finished ad never loads or shows again; cancel here only repeats the not-ready notice
        // if the ad never loaded.
        if (isClosed()) {
            cancel();
            return;
        }
        if (Strings.isNullOrEmpty(codeId)) {
            cancel();
            return;
        }

        // Stored before the loaded and loading checks, so a show request made during a load is
        // picked up by the load callback.
        this.pendingShow = pendingShow;
        if (pendingShow) {
            // Preloads, where pendingShow is false, skip this; the listener is built by the first
            // showing call.
            initRewardListener(context);
        }
        // Already loaded: reports ready directly, not through the handler, and shows unless a
        // display has already started.
        if (rewardVideoAd != null) {
            if (listener != null) {
                listener.onReady(true);
            }
            Logger.logInfo("xxq","showImpl: 广告");
            if (pendingShow && !isDisplaying) {
                showAd(context);
            }
            return;
        }
        Logger.logInfo("xxq", "showImpl: adLoading = " + loading);
        if (loading) {
            Logger.logInfo("xxq", "showImpl: 正在加载广告");
            return;
        }
        // Fresh load path: refresh the ad config, make a new tracker, and request a vertical,
        // unmuted reward video keyed to the logged-in uid or else a device id.
        AppServer.updateAdConfig();
        loadTracker = new EcpmReader();
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).
                setUserID(AppServer.hasBaseLogged() ? AppServer.getUid() : DeviceInfoUtils.getUuid2(context)).
                setOrientation(TTAdConstant.VERTICAL).setMediationAdSlot(new MediationAdSlot.Builder().setMuted(false).setVolume(1.f).
                setExtraObject("key_gdt_video_option", VideoAdOptionUtil.getSlotGDTOption()).setUseSurfaceView(false).
                setBidNotify(true).setExtraObject("ref", loadTracker).build()).
                build();
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        loading = true;
        loadStartTime = System.currentTimeMillis();
        Logger.logInfo("xxq", "showImpl: 开始加载广告");
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger.logInfo("xxq","onError:加载失败");
                loading = false;
                report("show", "onError", ImmutableMap.of("msg", Strings.nullToEmpty(s)));
                // A load failure ends this instance; isClosed then stays true, so later showImpl
                // calls only cancel.
                cancel();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Logger.logInfo("xxq","onRewardVideoAdLoad: 加载广告耗时1 = " + (System.currentTimeMillis() - loadStartTime));
                loading = false;
                // Sets the base loaded flag and clears the show timeout before the ad is stored
                // and possibly shown.
                onLoaded();
                rewardVideoAd = ttRewardVideoAd;
                if (loadTracker != null) {
                    loadTracker.setAd(rewardVideoAd);
                }
                report("show", "onRewardVideoAdLoad", ImmutableMap.of("info", AdInfoFormatter.format(rewardVideoAd.getMediationManager().getBestEcpm(), "RewardedVideo", codeId)));
                // Shows only if the latest showImpl asked to. After a preload, the ad waits for a
                // later show call, which takes the already-loaded branch.
                if (MRewardAdV2.this.pendingShow && rewardVideoAd != null && !isDisplaying) {
                    showLoadedAd(MRewardAdV2.this, context);
                }
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Logger.logInfo("xxq","onRewardVideoCached: 加载广告耗时2 = " + (System.currentTimeMillis() - loadStartTime));
            }
        });
    }

    /**
     * Calls showAd without the isDisplaying check that showImpl and the load callback apply first.
     */
    public static void showLoadedAd(MRewardAdV2 adV2, Activity context) {
        adV2.showAd(context);
    }

    public final void showAd(Activity activity) {
        isDisplaying = true;
        if (rewardVideoAd != null) {
            // Attaches the listener built by initRewardListener, then hands the activity to the
            // SDK to display the video.
            rewardVideoAd.setRewardAdInteractionListener(rewardListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public float getEcpm() {
        // Best mediation ecpm as a float, e.g. "12.5" gives 12.5f. Returns 0 when nothing is
        // loaded, when there is no info, or when the string is empty or unparsable.
        if (rewardVideoAd == null) {
            return 0;
        }
        MediationAdEcpmInfo info = rewardVideoAd.getMediationManager().getBestEcpm();
        if (info == null) {
            return 0;
        }
        try {
            return Float.parseFloat(!TextUtils.isEmpty(info.getEcpm()) ? info.getEcpm() : "0");
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getAdId() {
        // With no loaded ad, a null info is formatted, still labelled with the code id.
        return AdInfoFormatter.format(rewardVideoAd != null ? rewardVideoAd.getMediationManager().getBestEcpm() : null, "RewardedVideo", codeId);
    }


    @Override
    public void destroy() {
        // Releases the mediation resources and drops the ad; a later showImpl on an unfinished ad
        // would start a fresh load.
        if (rewardVideoAd != null) {
            rewardVideoAd.getMediationManager().destroy();
        }
        rewardVideoAd = null;
    }
}
