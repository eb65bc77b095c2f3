/*
 * Shows a feed ad between paragraphs of the reader, in a centered container created in the
 * constructor at screen width and five sevenths of that as its height. On attach it hands the
 * class's simple name and a callback to f.c().d. A non-null result gets a new session id and a
 * load report. If its mediation manager marks it as express, the ad is rendered with a listener
 * that reports events and places the rendered view into the container. Detaching destroys the ad
 * and empties the container.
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

import com.obbevel.mygold.ResultCallback;
import com.bytedance.sdk.commonsdk.biz.proguard.lh.f;
import app.ads.AdInfoFormatter;
import com.obbevel.mygold.utils.Reportable;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.utils.DisplayUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.view.ViewTextExtractor;
import com.bytedance.sdk.commonsdk.biz.proguard.util.SessionIds;
import threading.MainHandler;
import com.bytedance.sdk.nov.api.widget.AbsNovLineView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.service.AppServer;

import java.util.HashMap;

public class NovLineView extends AbsNovLineView implements Reportable {
    public FrameLayout adContainer;
    public int width;
    public int height;
    public TTFeedAd feedAd;
    public String adTag = "NativeAd";
    public String ecpmInfo;
    public String sessionId;
    public String adCode;

    public NovLineView(@NonNull Context context) {
        this(context, null);
    }

    public NovLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        width = DisplayUtils.getScreenWidth(context);
        // Integer math, for example 1080 * 5 / 7 = 771, the fraction dropped.
        height = width * 5 / 7;
        // Created here rather than lazily, so adContainer is never null within this class.
        adContainer = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;
        addView(adContainer, lp);
    }

    @Override
    public void updateByTheme(int themeMode) {

    }

    @Override
    public int getRealMeasureHeight() {
        return height;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        report("NovLineView", "onAttachedToWindow", null);
        // Each attach loads a new ad. Unlike the banner, there is no refresh timer and no EventBus
        // registration.
        loadAd();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        report("NovLineView", "onDetachedFromWindow", null);
        com.obbevel.mygold.utils.Logger.logInfo("xxq", "onDetachedFromWindow: 段间");
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
        // No null check is needed, because the constructor always creates the container.
        adContainer.removeAllViews();
    }

    private void loadAd() {
        adCode = AppServer.getConfig(Application.get()).storyInsertAdCode;
        // Unlike the banner, an empty code does not stop the load. It is still reported, with null
        // turned into the empty string.
        report("startLoad", "nativeAd", ImmutableMap.of("adCode", Strings.nullToEmpty(adCode)));
        f.c().d(getClass().getSimpleName(), new ResultCallback<TTFeedAd>() {

            @Override
            public void onResult(TTFeedAd ad) {
                // The result is stored even when it is null, which clears the field before the
                // null check.
                feedAd = ad;
                if (feedAd != null) {
                    sessionId = SessionIds.create();
                    // The load report is skipped without a mediation manager, but renderAd is
                    // still called and checks the manager again.
                    if (feedAd.getMediationManager() != null) {
                        report("onAdLoad", "nativeAd", ImmutableMap.of("info", AdInfoFormatter.format(feedAd.getMediationManager().getBestEcpm(), adTag, adCode), "session", sessionId));
                    }
                    renderAd();

                }
            }

        });
    }

    /**
     * Only express ads are rendered. Any other ad is just logged and never added to the container.
     */
    private void renderAd() {
        MediationNativeManager mediationManager = feedAd.getMediationManager();
        if (mediationManager != null) {
            if (mediationManager.isExpress()) {
                com.obbevel.mygold.utils.Logger.logInfo("xxq", "showAd: 模板广告");
                feedAd.setExpressRenderListener(getExpressAdInteractionListener());
                feedAd.render();
            } else {
                com.obbevel.mygold.utils.Logger.logInfo("xxq", "showAd: 自渲染广告");
            }
        }
    }

    private MediationExpressRenderListener getExpressAdInteractionListener() {
        return new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                // This and the other reports read the show eCPM, which expects feedAd to still be
                // set when the SDK fires the event.
                String info = AdInfoFormatter.format(feedAd.getMediationManager().getShowEcpm(), adTag, adCode);
                report("onAdClicked", "nativeAd", ImmutableMap.of("info", info, "text", ViewTextExtractor.getText(adContainer), "session", sessionId));
            }

            @Override
            public void onAdShow() {
                ecpmInfo = AdInfoFormatter.format(feedAd.getMediationManager().getShowEcpm(), adTag, adCode);
                report("onAdShow", "nativeAd", ImmutableMap.of("info", ecpmInfo, "text", ViewTextExtractor.getText(adContainer)));
                // Same one-second delayed text and image collection as the banner, reported as
                // onAdShow2 under nativeAd.
                MainHandler.getInstance().postDelayed(() -> reportText(), 1000L);
            }

            // Collects the shown ad's text; the image is reported through the callback
            private void reportText() {
                if (adContainer != null && !TextUtils.isEmpty(ecpmInfo)) {
                    HashMap m = new HashMap<String, String>();
                    m.put("info", ecpmInfo);
                    String text = ViewTextExtractor.getTextAsync(adContainer, image -> reportImage(m, image));
                    m.put("text", text);
                    m.put("session", sessionId);

                }
            }

            private void reportImage(HashMap m, String imageInfo) {
                if (m != null) {
                    m.put("image", imageInfo);
                    report("onAdShow2", "nativeAd", m);
                }

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only reported; the container stays as it was.
                report("onRenderFail", "nativeAd", ImmutableMap.of("info", AdInfoFormatter.formatError("" + code, Strings.nullToEmpty(msg), adTag, adCode), "session", sessionId));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                // Onrendersuccess: guards against a render that finishes after
                // onDetachedFromWindow has set feedAd to null.
                if (feedAd != null) {
                    report("onRenderSuccess", "nativeAd", ImmutableMap.of("info", AdInfoFormatter.format(feedAd.getMediationManager().getShowEcpm(), adTag, adCode), "session", sessionId));
                    View adView = feedAd.getAdView();
                    // An Android View can have only one parent, and addView throws
                    // IllegalStateException otherwise, so the view is first detached from any
                    // earlier parent.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adContainer.removeAllViews();
                    // The ad fills the container's width, takes its own height, and is centered
                    // inside the fixed-height container.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                    adContainer.addView(adView, lp);
                }
            }
        };
    }
}
