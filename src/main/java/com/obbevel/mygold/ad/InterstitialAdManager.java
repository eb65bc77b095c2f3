/*
 * Loads and shows full-screen video ads through the TTAdSdk mediation layer, keeping one manager
 * per ad code id in a static map. Callers go through getInstance and then load or loadAndShow.
 * loadAndShow stores the activity first, and the load listener shows the ad once it is loaded or
 * cached, its mediation manager reports ready and an activity is set. Showing clears the stored
 * activity and ad, so a loaded ad is shown at most once through this path. The static
 * closeNotified and pendingCallback fields let either the SDK's onAdClose or an outside
 * notifyClosed call fire onClose once per load.
 */
package com.obbevel.mygold.ad;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.ResultCallback;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.DeviceInfoUtils;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.Reporter;

import app.ads.AdInfoFormatter;
import app.ads.EcpmReader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import threading.MainHandler;

public class InterstitialAdManager {
    /**
     * Callbacks for load and show. On a failed load, onLoaded(false) is followed by onClose. Only
     * onMessage has a default body, which logs the message.
     */
    public interface InterstitialAdCallback {
        void onLoaded(boolean ok);

        default void onMessage(String message) {
            Logger.logInfo("InterstitialAd", message);
        }

        void onClose();

        void onShow(String info);
    }

    /**
     * Ad code id requested from the SDK; it is also this manager's key in managers.
     */
    public String codeId;
    /**
     * Null when nothing is loaded, and reset to null after a show, after a load error, or when the
     * one-minute staleness check discards an unready ad.
     */
    public TTFullScreenVideoAd fullScreenAd;
    public String scene;
    /**
     * Set only by loadAndShow. While it is non-null, load and the load listener show the ad as
     * soon as it is ready; clear() resets it.
     */
    public Activity activity;
    /**
     * elapsedRealtime at the start of the latest SDK request, compared with a 60,000 ms window in
     * load.
     */
    public long lastLoadTime;
    public static Map<String, InterstitialAdManager> managers;
    /**
     * Static, so it is shared by every manager; it is reset to false whenever any manager starts a
     * new SDK request.
     */
    public static boolean closeNotified;
    /**
     * Set when an ad is shown with a callback. It is weak, so holding it does not keep the
     * callback alive.
     */
    public static WeakReference<InterstitialAdCallback> pendingCallback;

    /**
     * Destroys the mediation state of the ad held for adId and clears the manager's ad and
     * activity. The manager stays in the map, so a later getInstance reuses it. Does nothing when
     * no manager exists for adId.
     */
    public static void destroyAd(String adId) {
        if (managers == null) {
            return;
        }

        InterstitialAdManager interstitialAdManager = managers.get(adId);
        if (interstitialAdManager == null) {
            return;
        }

        TTFullScreenVideoAd interstitialAd = interstitialAdManager.fullScreenAd;
        if (null != interstitialAd && null != interstitialAd.getMediationManager()) {
            interstitialAd.getMediationManager().destroy();
        }

        interstitialAdManager.clear();
    }

    /**
     * Lets code outside the SDK listener deliver onClose for the ad last shown with a callback.
     * The closeNotified check stops a second onClose when onAdClose also runs. The reference is
     * dropped whether or not the callback fired.
     */
    public static void notifyClosed() {
        if (pendingCallback == null) {
            return;
        }
        InterstitialAdCallback callback = pendingCallback.get();
        if (callback != null && !closeNotified) {
            callback.onClose();
            closeNotified = true;
        }
        pendingCallback = null;
    }

    /**
     * Creates the manager if it is missing, in which case nothing is loaded and the result is 0.
     */
    public static float getBestEcpm(String adId) {
        InterstitialAdManager holder = getInstance(adId);
        return holder.getEcpm();
    }

    /**
     * Returns the single manager for adId, creating the map and the manager on first use; every
     * later call with the same id gets the same instance.
     */
    public static InterstitialAdManager getInstance(String adId) {
        if (managers == null) {
            managers = new HashMap<>();
        }

        InterstitialAdManager m = managers.get(adId);
        if (m == null) {
            m = new InterstitialAdManager(adId);
            managers.put(adId, m);
        }
        return m;
    }

    /**
     * Starts or reuses a load with no callback. If no activity is stored, the loaded ad is kept
     * rather than shown.
     */
    public static void preload(Context context, String adId) {
        if (Strings.isNullOrEmpty(adId)) {
            return;
        }
        getInstance(adId).load(context, null);
    }

    /**
     * Reports load success through result; an empty adId reports false at once. The close and show
     * events are ignored. If an activity is still stored on the manager, the load may also show
     * the ad with this anonymous callback.
     */
    public static void preloadWithResult(Context context, String adId, ResultCallback<Boolean> result) {
        if (Strings.isNullOrEmpty(adId)) {
            if (result != null) {
                result.onResult(false);
            }
            return;
        }
        getInstance(adId).load(context, new InterstitialAdCallback() {
            @Override
            public void onLoaded(boolean ok) {
                if (result != null) {
                    result.onResult(ok);
                }
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onMessage(String message) {
                InterstitialAdCallback.super.onMessage(message);
            }

            @Override
            public void onShow(String info) {
            }
        });
    }

    public static void show(Activity act, String scene, String adId) {
        InterstitialAdManager.showAd(act, scene, adId, null);
    }

    /**
     * The scene is stored on the shared manager and tags every event that manager reports
     * afterwards. An empty adId is reported as an immediate close.
     */
    public static void showAd(Activity act, String scene, String adId, InterstitialAdCallback callback) {
        if (Strings.isNullOrEmpty(adId)) {
            if (callback != null) {
                callback.onClose();
            }
            return;
        }
        InterstitialAdManager holder = getInstance(adId);
        holder.scene = scene;
        holder.loadAndShow(act, callback);
    }

    public InterstitialAdManager(String adId) {
        codeId = adId;
    }

    /**
     * Parses the best eCPM string from the mediation manager. For example, "12.5" gives 12.5f,
     * while an empty or unparseable string gives 0, as do no loaded ad and no eCPM info.
     */
    public float getEcpm() {
        if (fullScreenAd == null) {
            return 0;
        }
        MediationAdEcpmInfo bestEcpm = fullScreenAd.getMediationManager().getBestEcpm();
        if (bestEcpm == null) {
            return 0;
        }
        try {
            return Float.parseFloat(!TextUtils.isEmpty(bestEcpm.getEcpm()) ? bestEcpm.getEcpm() : "0");
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Order of checks: fail at once (onLoaded(false) then onClose) if the SDK is not initialised
     * or codeId is empty; drop a stale unready ad; reuse a loaded ad; otherwise request a new one,
     * whose results arrive through the listener below.
     */
    public void load(Context context, InterstitialAdCallback callback) {
        if (!TTAdSdk.isInitSuccess()) {
            if (callback != null) {
                callback.onLoaded(false);
            }
            if (callback != null) {
                callback.onClose();
            }
            return;
        }

        if (Strings.isNullOrEmpty(codeId)) {
            if (callback != null) {
                callback.onLoaded(false);
            }
            if (callback != null) {
                callback.onClose();
            }
            return;
        }

        // 未就绪且加载超过一分钟的广告丢弃重新加载
        if (fullScreenAd != null && !fullScreenAd.getMediationManager().isReady() && SystemClock.elapsedRealtime() > lastLoadTime + 60 * 1000) {
            // Example: an ad requested at lastLoadTime 10,000 ms and still not ready at 70,001 ms
            // is dropped, so the code below sends a fresh request.
            fullScreenAd = null;
        }

        // Reuse reports onLoaded(true) even before the ad is ready. If it is not ready yet,
        // nothing is shown here; the earlier request's listener shows it later, with that
        // request's callback.
        if (fullScreenAd != null) {
            if (callback != null) {
                callback.onLoaded(true);
            }
            if (activity != null && fullScreenAd.getMediationManager().isReady()) {
                showIfReady(callback);
            }
            return;
        }
        // Starts the 60-second staleness window, and resets closeNotified so the next shown ad can
        // deliver onClose.
        lastLoadTime = SystemClock.elapsedRealtime();
        // Passed into the slot under "ref" and given the ad once it loads.
        EcpmReader ecpmReader = new EcpmReader();
        closeNotified = false;

        AppServer.updateAdConfig();
        // The user id is the server uid once base login is done, otherwise the device id from
        // getUuid2.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setUserID(AppServer.hasBaseLogged() ? AppServer.getUid() : DeviceInfoUtils.getUuid2(context))
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(false)
                        .setVolume(1.0f)
                        .setBidNotify(true)
                        .setExtraObject("ref", ecpmReader)
                        .setExtraObject("key_gdt_video_option", VideoAdOptionUtil.getSlotGDTOption())
                        .setExtraObject("key_baidu_request_parameters", VideoAdOptionUtil.getSlotBaiduOption())
                        .build())
                .build();

        TTAdSdk.getAdManager().createAdNative(context)
                .loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // clear() also drops the stored activity, so a later reuse will not
                        // auto-show. The failure is reported before the callback gets
                        // onLoaded(false) and onClose.
                        clear();
                        reportEvent("onInterstitialFullLoadFail", "load", ImmutableMap.of("error", Strings.nullToEmpty(message)));
                        if (callback != null) {
                            callback.onLoaded(false);
                            callback.onClose();
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // Stored before the callback runs, so a callback that reads getBestEcpm
                        // (as the bidding check in RewardAdManager does) sees this ad.
                        fullScreenAd = ad;
                        if (ecpmReader != null) {
                            ecpmReader.setAd(ad);
                        }
                        if (callback != null) {
                            callback.onLoaded(true);
                        }
                        // The ad may not be ready until its video is cached; in that case the
                        // cached events below try again.
                        if (activity != null) {
                            showIfReady(callback);
                        }

                        // Read from the parameter, because showIfReady may already have cleared
                        // fullScreenAd.
                        MediationAdEcpmInfo bestEcpm = ad.getMediationManager().getBestEcpm();
                        reportEvent("onInterstitialAdLoaded", "load", ImmutableMap.of("info", AdInfoFormatter.format(bestEcpm, "Interstitial", codeId)));
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        if (activity != null) {
                            showIfReady(callback);
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        MediationAdEcpmInfo bestEcpm = ad.getMediationManager().getBestEcpm();
                        reportEvent("onFullScreenVideoCached", "load", ImmutableMap.of("info", AdInfoFormatter.format(bestEcpm, "Interstitial", codeId)));
                        if (activity != null) {
                            showIfReady(callback);
                        }
                    }
                });
    }

    /**
     * Extra params are copied first, so AdRewardHelper params overwrite any matching keys. scene
     * is the value last set by showAd, or null if showAd was never called on this manager.
     */
    public final void reportEvent(String eventName, String type, Map<String, String> extraParams) {
        Map<String, String> params = new HashMap<>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }

        params.putAll(AdRewardHelper.getExtraParams());
        Reporter.report("DialogAdManagerV2", scene, 0, 0, eventName, type, params);
    }

    /**
     * Only drops references; it does not destroy the ad's mediation state (destroyAd does that).
     */
    public final void clear() {
        activity = null;
        fullScreenAd = null;
    }

    /**
     * Attaches a listener that captures this ad and callback, shows the ad in the stored activity,
     * then clears both fields. This way later cached events or loads cannot show the same ad
     * again.
     */
    public final void showIfReady(InterstitialAdCallback callback) {
        if (fullScreenAd != null && fullScreenAd.getMediationManager().isReady()) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(createInteractionListener(fullScreenAd, callback));
            this.fullScreenAd.showFullScreenVideoAd(activity);
            clear();
        }
    }

    /**
     * activity must be set before load, because load and its listener decide whether to show by
     * checking activity != null.
     */
    public void loadAndShow(Activity act, InterstitialAdCallback callback) {
        if (Strings.isNullOrEmpty(codeId)) {
            if (callback != null) {
                callback.onClose();
            }
            return;
        }
        activity = act;
        load(act, callback);
    }

    /**
     * Each event captures the ad instance directly, because the manager's own fields are cleared
     * right after the show.
     */
    public final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener createInteractionListener(TTFullScreenVideoAd interstitialAd, InterstitialAdCallback callback) {
        return new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // 延迟重试添加关闭按钮
                if (Application.get().addAdCloseView("FullScreenVideoAd", codeId)) {
                    // Retries once, 300 ms later, and only when the first attempt returned true.
                    MainHandler.getHandler().postDelayed(() -> retryAddCloseView(), 300);
                }
                if (interstitialAd != null) {
                    String info = AdInfoFormatter.format(interstitialAd.getMediationManager().getShowEcpm(), "Interstitial", codeId);
                    AdRewardHelper.recordAd(info);
                    reportEvent("onInterstitialAdShow", "load", ImmutableMap.of("entity", Strings.nullToEmpty(info)));
                }
                if (callback != null) {
                    // Stored at show time so that notifyClosed can still deliver onClose if the
                    // SDK close event does not arrive.
                    pendingCallback = new WeakReference<>(callback);
                    callback.onShow(AdInfoFormatter.format(interstitialAd.getMediationManager().getShowEcpm(), "Interstitial", codeId));
                    callback.onMessage(interstitialAd.getMediationManager().getShowEcpm().getEcpm());
                }
            }

            // The single retry; its result is ignored.
            private void retryAddCloseView() {
                Logger.logInfo("xxq", "插屏重试 addAdCloseView");
                Application.get().addAdCloseView("FullScreenVideoAd", codeId);
            }

            @Override
            public void onAdVideoBarClick() {
                if (interstitialAd != null) {
                    java.util.Map<String, String> params = ImmutableMap.of("info", AdInfoFormatter.format(interstitialAd.getMediationManager().getShowEcpm(), "Interstitial", codeId));
                    reportEvent("onInterstitialAdClicked", "load", params);
                }
            }

            // Shares the closeNotified guard with notifyClosed so onClose fires at most once per
            // load. It then drops the pending callback and the manager's references.
            @Override
            public void onAdClose() {
                if (interstitialAd != null) {
                    String info = AdInfoFormatter.format(interstitialAd.getMediationManager().getShowEcpm(), "Interstitial", codeId);
                    reportEvent("onInterstitialAdClose", "load", ImmutableMap.of("entity", Strings.nullToEmpty(info)));
                }
                if (callback != null && !closeNotified) {
                    callback.onClose();
                    closeNotified = true;
                }
                pendingCallback = null;
                clear();
            }

            @Override
            public void onSkippedVideo() {
                if (interstitialAd != null) {
                    String info = AdInfoFormatter.format(interstitialAd.getMediationManager().getShowEcpm(), "Interstitial", codeId);
                    reportEvent("onSkippedVideo", "load", ImmutableMap.of("entity", Strings.nullToEmpty(info)));
                }
            }

            @Override
            public void onVideoComplete() {
                if (interstitialAd != null) {
                    String info = AdInfoFormatter.format(interstitialAd.getMediationManager().getShowEcpm(), "Interstitial", codeId);
                    reportEvent("onInterstitialAdVideoEnd", "load", ImmutableMap.of("entity", Strings.nullToEmpty(info)));
                }
            }
        };
    }

}
