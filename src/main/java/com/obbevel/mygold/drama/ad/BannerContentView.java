/*
 * A full-width banner ad container that loads express banners through the TTAdSdk ad manager,
 * shows the first one returned and keeps refreshing it on a timer. loadBanner stores the code id,
 * height callback and refresh interval, then requestBannerAd sizes the view and asks for an ad. A
 * successful load goes to bindAd and schedules the next request after the interval, while an error
 * or empty result schedules one after errorRetryDelay. bindAd swaps the new ad view in, destroys
 * the previous ad and polls until the view has a height, which is passed to the callback. destroy
 * stops pending reloads.
 */
package com.obbevel.mygold.drama.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obbevel.mygold.ResultCallback;
import app.ads.AdInfoFormatter;
import com.obbevel.mygold.utils.DisplayUtils;
import com.obbevel.mygold.utils.ViewUtils;
import com.obbevel.mygold.utils.Logger;
import com.bytedance.sdk.commonsdk.biz.proguard.util.SessionIds;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.bytedance.sdk.commonsdk.biz.proguard.view.ViewTextExtractor;
import threading.MainHandler;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.utils.Reporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerContentView extends FrameLayout {
    /**
     * Created once and reused, so the same instance is both posted here and removed by destroy.
     */
    private Runnable reloadRunnable;
    private int imageHeight;

    /**
     * Refresh period in seconds, read from config in loadBanner; zero or less turns off refreshing
     * after a successful load.
     */
    private int interval;
    private int screenWidth;
    private String codeId;
    private String session;
    /**
     * The ad whose view is currently shown; it is destroyed only when a different ad that has a
     * view replaces it.
     */
    private TTNativeExpressAd currentAd;

    /**
     * Receives the laid-out banner height after each bind, or 0 when the user dislikes the ad.
     */
    private ResultCallback<Integer> heightCallback;
    private int maxRetries = 30;

    private void getBannerHeight() {
        // The poll gives up after about 31 checks at 100 ms (about 3 s). The counter is reset
        // for each newly bound banner, so every banner gets its own budget.
        if(heightRetryCount > maxRetries){
            return;
        }
        heightRetryCount ++;
        postDelayed(this::checkBannerHeight, 100L);
    }

    public BannerContentView(@NonNull Context context) {
        this(context, null);
    }

    public BannerContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean destroyed = false;

    /**
     * The delay is in seconds, so the default errorRetryDelay of 60 posts the reload 60000 ms
     * later. Nothing is posted after destroy or for a non-positive delay, which ends the refresh
     * cycle.
     */
    private void delayLoadBanner(int delayTime) {
        Logger.logInfo("xxq","delayLoadBanner: delayTime = "+delayTime);
        if (destroyed) {
            return;
        }
        if (delayTime <= 0) {
            return;
        }

        if(reloadRunnable == null) {
            reloadRunnable = () -> reloadBanner();
        }
        postDelayed(reloadRunnable, delayTime * 1000L);
    }

    /**
     * Only the pending reload is cancelled; a request already in flight can still bind its ad, but
     * its follow-up delayLoadBanner returns early.
     */
    public void destroy() {
        destroyed = true;
        removeCallbacks(reloadRunnable);
    }

    private void reloadBanner() {
        Logger.logInfo("xxq","run: 重新请求banner");
        requestBannerAd();
    }

    private int heightRetryCount = 0;

    // Polls until the banner has been laid out, then reports its height
    private void checkBannerHeight(){
        if(getHeight()>0){
            if(heightCallback != null){
                heightCallback.onResult(getHeight());
            }
        }else{
            getBannerHeight();
        }
    }

    private void requestBannerAd() {
        if (destroyed) {
            return;
        }
        // A fresh id per request, so all events of one load share it and differ from those of the
        // next refresh.
        session = SessionIds.create();

        int width = AppServer.getConfig(getContext()).dramaBannerWidth;
        int height = AppServer.getConfig(getContext()).dramaBannerHeight;
        // Either config value being zero falls back to a 320x50 ratio, which also keeps the
        // division below from dividing by zero.
        if (width == 0 || height == 0) {
            width = 320;
            height = 50;
        }
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        // The height keeps the configured aspect ratio at full screen width, with integer
        // truncation: a 1080 px screen and 320x50 give 1080*50/320 = 168.
        imageHeight = (screenWidth * height) / width;

        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(getContext());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(screenWidth, imageHeight)
                .build();
        // The container is sized before the ad arrives, using the same size the slot accepts.
        ViewUtils.setLayoutSize(this, screenWidth, imageHeight);

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                reportEvent("onAdError", "banner", com.google.common.collect.ImmutableMap.of("info",
                        AdInfoFormatter.formatError("" + code, msg, adType, codeId),
                        "session", session));
                Logger.logInfo("xxq","banner load fail: errCode: "+code+", errMsg: "+msg);
                // On failure the next attempt waits errorRetryDelay seconds rather than the normal
                // interval.
                delayLoadBanner(errorRetryDelay);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // Only the first ad of the list is used; a null or empty list counts as a
                    // failure and retries after errorRetryDelay.
                    if (list != null && list.size() > 0) {
                        TTNativeExpressAd bannerAd = list.get(0);
                        reportEvent("onAdLoad", "banner", com.google.common.collect.ImmutableMap.of("info",
                                AdInfoFormatter.format(bannerAd.getMediationManager().getBestEcpm(), adType, codeId),
                                "session", session));
                        bindAd(bannerAd);
                        // Each successful load schedules exactly one next request, so the refresh
                        // loop is a chain of posted runnables rather than a repeating timer.
                        delayLoadBanner(interval);
                    } else {
                        reportEvent("loadSuccess", "banner", com.google.common.collect.ImmutableMap.of("list", "0"));
                        delayLoadBanner(errorRetryDelay);
                    }
            }
        });
    }

    private void reportEvent(String event, String listener, Map<String, String> params) {
        // Every event goes out under this class's simple name with the elapsed time from
        // ElapsedTimer.
        Reporter.report(getClass().getSimpleName(), "", 0L, ElapsedTimer.getElapsedMillis(), event, listener, params);
    }

    private String adType = "Banner";

    /**
     * Shared across show events and cleared each time extractText runs, so it only holds the
     * latest show's data.
     */
    private HashMap<String, String> reportParams = new HashMap<>();

    /**
     * Entry point that starts the load cycle. The interval is read once here, so a config change
     * only takes effect on the next call.
     */
    public void loadBanner(String codeId, ResultCallback<Integer> heightCallback) {
        this.heightCallback = heightCallback;
        this.codeId = codeId;
        this.interval = AppServer.getConfig(getContext()).dramaBannerInterval;

        requestBannerAd();
    }

    private void bindAd(TTNativeExpressAd bannerAd) {
        if (bannerAd != null) {
            bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdShow(View view, int type) {
                    String adInfo = AdInfoFormatter.format(bannerAd.getMediationManager().getShowEcpm(), adType, codeId);
                    reportEvent("onAdShow", "banner", com.google.common.collect.ImmutableMap.of("info", adInfo, "session", session));
                    // Text extraction waits one second on the main handler, giving the shown ad
                    // time to render its content.
                    MainHandler.getInstance().postDelayed(() -> extractText(adInfo), 1000L);
                }

                private void extractText(String adInfo){
                    if (!TextUtils.isEmpty(adInfo)) {
                        if (reportParams == null) {
                            reportParams = new HashMap<>();
                        }
                        reportParams.clear();
                        reportParams.put("info", adInfo);
                        reportParams.put("session", session);
                        // The text comes back directly, while the image arrives in the callback,
                        // which sends onAdShow2 with the shared params.
                        String text = ViewTextExtractor.getTextAsync(BannerContentView.this, image -> {
                            reportParams.put("image", com.google.common.base.Strings.nullToEmpty(image));
                            reportEvent("onAdShow2", "banner", reportParams);
                        });
                        reportParams.put("text",text);
                    }
                }

                @Override
                public void onAdClicked(View view, int type) {
                    reportEvent("onAdClicked", "banner", com.google.common.collect.ImmutableMap.of("info",
                            AdInfoFormatter.format(bannerAd.getMediationManager().getShowEcpm(), adType, codeId),
                            "session", session));
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    reportEvent("onRenderSuccess", "banner", com.google.common.collect.ImmutableMap.of("info",
                            AdInfoFormatter.format(bannerAd.getMediationManager().getBestEcpm(), adType, codeId),
                            "session", session));
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    reportEvent("onRenderFail", "banner", com.google.common.collect.ImmutableMap.of("info",
                            AdInfoFormatter.formatError("" + code, msg, adType, codeId),
                            "session", session));
                }
            });
            // The view's context must be an Activity, otherwise this cast throws
            // ClassCastException.
            bannerAd.setDislikeCallback((Activity) getContext(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    reportEvent("onAdDislikeShow", "banner", com.google.common.collect.ImmutableMap.of("info",
                            AdInfoFormatter.format(bannerAd.getMediationManager().getShowEcpm(), adType, codeId),
                            "session", session));
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    reportEvent("onAdDislikeSelected", "banner", com.google.common.collect.ImmutableMap.of("position", "" + position, "value", "" + value,
                            "session", session));
                    // Clearing the views and reporting height 0 lets the host collapse the banner
                    // space; the reload posted after the load is still pending, so a later load
                    // can show a new banner.
                    removeAllViews();
                    if (heightCallback != null)
                        heightCallback.onResult(0);
                }

                @Override
                public void onCancel() {
                    reportEvent("onAdDislikeCancel", "banner", com.google.common.collect.ImmutableMap.of("info",
                            AdInfoFormatter.format(bannerAd.getMediationManager().getShowEcpm(), adType, codeId),
                            "session", session));
                }
            });
            View expressView = bannerAd.getExpressAdView();
            // Without an express view nothing is swapped, so the old banner and currentAd stay in
            // place.
            if (expressView != null) {
                removeAllViews();
                // The previous ad is destroyed only after it has been removed from the layout, and
                // only if it is a different object, so rebinding the same ad does not destroy it.
                if (currentAd != null && currentAd != bannerAd) {
                    currentAd.destroy();
                }
                currentAd = bannerAd;
                addView(expressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                heightRetryCount = 0;
                // The first height check runs 100 ms after the view is added, giving layout a
                // chance to run before the height is read.
                getBannerHeight();
            }
        }
    }

    /**
     * Seconds to wait before retrying after a load error or an empty result.
     */
    private int errorRetryDelay = 60;
}
