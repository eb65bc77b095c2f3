/*
 * A page view that hosts one feed ad in a container sized to the screen. Attaching to a window
 * reads the ad code from the server config, reports the start and requests an ad through f.c().e
 * with onAdLoaded as the callback. Detaching reports, destroys the held ad and clears the
 * container. A non-null ad gets a fresh session id and a report of its best ecpm. If its mediation
 * manager is express, the ad gets a render listener and is rendered, and a successful render moves
 * the ad view into the container. Each listener report carries sessionId.
 */
package com.obbevel.mygold.story;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.commonsdk.biz.proguard.lh.f;
import app.ads.AdInfoFormatter;
import com.obbevel.mygold.utils.Reportable;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.utils.DisplayUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.view.ViewTextExtractor;
import com.bytedance.sdk.commonsdk.biz.proguard.util.SessionIds;
import threading.MainHandler;
import com.bytedance.sdk.nov.api.widget.AbsNovPageView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.service.AppServer;

import java.util.HashMap;

public class MiddlePageAdView extends AbsNovPageView implements Reportable {
    /**
     * Refilled from storyMiddlePageCode on every load; starts empty so formatting before the first
     * load gets an empty code.
     */
    public String adCode = "";
    /**
     * Its pixel size is fixed at construction from DisplayUtils screen values; the rendered ad
     * view is placed inside it.
     */
    public FrameLayout adContainer;
    /**
     * Formatted show ecpm stored by onAdShow; fillInfoMap does nothing while it is null or empty.
     */
    public String ecpm;
    /**
     * Recreated by SessionIds.create for each non-null ad, so all reports about that ad share one
     * id.
     */
    public String sessionId = "";
    /**
     * Fixed label passed to every AdInfoFormatter call.
     */
    public String adType = "NativeAd";
    /**
     * Set by onAdLoaded, then destroyed and set to null by destroyAd.
     */
    public TTFeedAd adData;

    public MiddlePageAdView(@NonNull Context context) {
        this(context, null);
    }

    public MiddlePageAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiddlePageAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adContainer = new FrameLayout(context);
        addView(adContainer, new FrameLayout.LayoutParams(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context)));
    }

    /**
     * Theme changes have no effect on this view.
     */
    @Override
    public void updateByTheme(int theme) {

    }

    /**
     * A new listener is built per showAd; its callbacks read adData, ecpm, adContainer and
     * sessionId from the view when they run, not from copies.
     */
    private MediationExpressRenderListener getExpressAdInteractionListener() {
        return new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                // Click info uses the show ecpm read at click time, not the stored ecpm field.
                String info = AdInfoFormatter.format(adData.getMediationManager().getShowEcpm(), adType, adCode);
                report("onAdClicked", "nativeAd", ImmutableMap.of("info", info, "text", ViewTextExtractor.getText(adContainer), "session", sessionId));
            }

            @Override
            public void onAdShow() {
                // Kept in ecpm so the delayed fillInfoMap can reuse it.
                ecpm = AdInfoFormatter.format(adData.getMediationManager().getShowEcpm(), adType, adCode);
                report("onAdShow", "nativeAd", ImmutableMap.of("info", ecpm, "text", ViewTextExtractor.getText(adContainer), "session", sessionId));
                // Schedules a second pass 1000 ms later on the main handler to collect text and an
                // image.
                MainHandler.getInstance().postDelayed(this::fillInfoMap, 1000L);
            }

            private void fillInfoMap() {
                if (adContainer != null && !TextUtils.isEmpty(ecpm)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("info", ecpm);
                    // The returned text goes into the map at once; the image comes later through
                    // the callback, which adds it and sends onAdShow2.
                    map.put("text", ViewTextExtractor.getTextAsync(adContainer, image -> putImage(map, image)));
                    map.put("session", sessionId);
                }
            }

            private void putImage(HashMap<String, String> map, String image) {
                if (map != null) {
                    map.put("image", image);
                    report("onAdShow2", "nativeAd", map);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The numeric code becomes a string by concatenation, and a null message becomes
                // empty.
                report("onRenderFail", "nativeAd", ImmutableMap.of("info", AdInfoFormatter.formatError("" + code, Strings.nullToEmpty(msg), adType, adCode), "session", sessionId));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean showDislike) {
                // The report runs even when a detach has already released adData.
                report("onRenderSuccess", "nativeAd", ImmutableMap.of("info", adData != null ? AdInfoFormatter.format(adData.getMediationManager().getShowEcpm(), adType, adCode) : "", "session", sessionId));
                // Nothing to attach once destroyAd has set adData to null.
                if (adData == null) {
                    return;
                }
                View adView = adData.getAdView();
                // A view can have only one parent, so it is detached from any earlier parent here;
                // addView would otherwise throw IllegalStateException.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // Drops any earlier ad view so only this one is shown.
                adContainer.removeAllViews();
                // Full width, its own height, centered in the screen-sized container.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                adContainer.addView(adView, params);
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        com.obbevel.mygold.utils.Logger.logInfo("xxq", "onAttachedToWindow: MiddlePageAdView");
        // Each attach starts a new load, paired with destroyAd on detach.
        loadAd();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        com.obbevel.mygold.utils.Logger.logInfo("xxq", "onDetachedFromWindow: MiddlePageAdView");
        destroyAd();
    }

    private void destroyAd() {
        // Reported even when no ad is held, with no extra data.
        report("destroyAd", "nativeAd", null);
        if (adData != null) {
            View adView = adData.getAdView();
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Destroyed only after its view is detached, then set to null so later render
            // callbacks skip attaching.
            adData.destroy();
            adData = null;
        }
        // Cleared whether or not an ad was held.
        adContainer.removeAllViews();
    }

    private void loadAd() {
        // Read fresh on each load, so a changed config applies at the next attach.
        adCode = AppServer.getConfig(Application.get()).storyMiddlePageCode;
        report("startLoad", "nativeAd", ImmutableMap.of("adCode", Strings.nullToEmpty(adCode)));
        // Passes the simple class name and onAdLoaded as the callback.
        f.c().e(getClass().getSimpleName(), this::onAdLoaded);
    }

    public final void onAdLoaded(TTFeedAd ad) {
        this.adData = ad;
        // A null result clears adData and sends no report and no show.
        if (this.adData != null) {
            sessionId = SessionIds.create();
            String info = AdInfoFormatter.format(adData.getMediationManager().getBestEcpm(), adType, adCode);
            report("onAdLoad", "nativeAd", ImmutableMap.of("info", info, "session", sessionId));
            showAd();
        }
    }

    private void showAd() {
        MediationNativeManager mediationManager = adData.getMediationManager();
        if (mediationManager != null) {
            // Only express ads get a listener and render; other ads reach just the log call and
            // are never placed in the container.
            if (mediationManager.isExpress()) {
                com.obbevel.mygold.utils.Logger.logInfo("xxq", "showAd: 模板广告");
                adData.setExpressRenderListener(getExpressAdInteractionListener());
                adData.render();
            } else {
                com.obbevel.mygold.utils.Logger.logInfo("xxq", "showAd: 自渲染广告");
            }
        }
    }
}
