/*
 * Shows one express banner ad at the bottom of a reader view, loading it when the view is attached
 * and releasing it when the view is detached. A load reads the banner code from the app config and
 * skips loading if that code is empty. A successful load replaces any earlier ad and attaches
 * listeners that report show, click, render and dislike events tagged with the load's session id.
 * It then places the ad view in the container and starts a countdown whose interval also comes
 * from config. Reaching zero calls loadAd again, so the banner keeps refreshing while attached.
 * Foreground and background events from EventBus pause and resume that countdown through the
 * shared paused flag.
 */
package com.obbevel.mygold.story;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdInfoFormatter;
import org.greenrobot.eventbus.Subscribe;
import com.obbevel.mygold.utils.Reportable;
import com.obbevel.mygold.utils.EventBusUtil;
import com.obbevel.mygold.utils.DisplayUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.util.CountdownTimer;
import com.obbevel.mygold.utils.Logger;
import com.bytedance.sdk.commonsdk.biz.proguard.util.SessionIds;
import com.bytedance.sdk.commonsdk.biz.proguard.view.ViewTextExtractor;
import threading.MainHandler;
import com.bytedance.sdk.nov.api.widget.AbsNovBannerView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.event.AppStateEvent;
import com.obbevel.mygold.service.AppServer;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class NovBannerView extends AbsNovBannerView implements Reportable {
    /**
     * Screen width in pixels, used both for the container and as the accepted ad size.
     */
    public int width;
    public int height;
    public FrameLayout adContainer;
    public TTNativeExpressAd expressAd;
    /**
     * Created on the first startCountdown that has a positive interval, then reused for every
     * later refresh.
     */
    public CountdownTimer countdownTimer;
    /**
     * Set by pauseCountdown and cleared by resumeCountdown. Each tick reads it, so a paused banner
     * never reloads.
     */
    public boolean paused;
    /**
     * Formatted show eCPM from the latest onAdShow, read again by the delayed reportText.
     */
    public String ecpmInfo;
    /**
     * Replaced with a fresh id on each load that passes the code check, so all reports for one ad
     * share an id. Reports sent before any load carry the empty string.
     */
    public String sessionId = "";
    public String bannerTag = "Banner";
    /**
     * Read again from config on every load, so config changes apply at the next refresh.
     */
    public String adCode;

    public NovBannerView(@NonNull Context context) {
        this(context, null);
    }

    public NovBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        width = DisplayUtils.getScreenWidth(getContext());
        // Keeps a 4:1 banner ratio with integer math, for example 1080 * 75 / 300 = 270.
        // Multiplying first avoids losing the fraction early.
        height = width * 75 / 300;
    }

    @Override
    public void updateByTheme(int themeMode) {
    }

    @Override
    public int getRealMeasureHeight() {
        return height;
    }

    /**
     * Frees the current ad and empties the container but keeps the container and the timer. It is
     * called on load error, on dislike, on a load that returns after detach, and on detach.
     */
    private void destroyAd() {
        report("destroyAd", "NovBannerView", null);
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    /**
     * Public teardown that also stops the timer. Unlike onDetachedFromWindow, it does not
     * unregister from EventBus.
     */
    public void destroy() {
        destroyAd();
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    /**
     * Builds the container only once, bottom-aligned at width x height. Later calls reuse it, and
     * destroyAd empties it but never removes it.
     */
    public final void ensureAdContainer() {
        if (adContainer == null) {
            adContainer = new FrameLayout(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            lp.gravity = Gravity.BOTTOM;
            addView(adContainer, lp);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so app-state events
        // reach only attached banners.
        EventBusUtil.registerEventBus(this);
        Logger.logInfo("xxq", "onAttachedToWindow: banner");
        report("NovBannerView", "onAttachedToWindow", null);
        // Every attach starts a new load, so a view that is re-added shows a fresh ad.
        loadAd();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtil.unregisterEventBus(this);
        Logger.logInfo("xxq", "onDetachedFromWindow: banner");
        report("NovBannerView", "onDetachedFromWindow", null);
        // Stopping the timer as well means no tick can call loadAd for a view that is off screen.
        destroyAd();
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }


    /**
     * Delivered on the main thread. It does nothing until a timer exists, which happens only after
     * an ad has been shown with a positive refresh interval.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStateEvent(AppStateEvent event) {
        Logger.logInfo("xxq", "NovelLockView: 收到前后台事件 " + event.isEnterBackground);
        if (countdownTimer != null) {
            if (event.isEnterBackground) {
                pauseCountdown();
                Logger.logInfo("xxq", "NovBannerView: 暂停倒计时");
            } else {
                resumeCountdown();
                Logger.logInfo("xxq", "NovBannerView: 恢复倒计时");
            }
        }
    }

    public void pauseCountdown() {
        Logger.logInfo("xxq", "pause:  暂停倒计时 ");
        if (countdownTimer != null) {
            report("pause", "NovBannerView", null);
            countdownTimer.pause();
        }
        // The flag is set even when no timer exists, so a timer started later is paused on its
        // first tick.
        paused = true;
    }

    public void resumeCountdown() {
        Logger.logInfo("xxq", "resume: 恢复倒计时 ");
        // The flag is cleared before resuming, so the next tick is not re-paused.
        paused = false;
        if (countdownTimer != null) {
            report("resume", "NovBannerView", null);
            countdownTimer.resume();
        }
    }

    /**
     * Success leads to showAd, which starts the countdown. Its zero tick calls loadAd again,
     * closing the refresh loop.
     */
    private void loadAd() {
        adCode = AppServer.getConfig(Application.get()).storyBannerCode;

        // A null or empty code returns before a session id is made or any request is sent.
        if (TextUtils.isEmpty(adCode)) {
            Logger.logInfo("xxq", "loadAd: code is empty");
            return;
        }
        sessionId = SessionIds.create();
        report("startLoad", "banner", com.google.common.collect.ImmutableMap.of("code", com.google.common.base.Strings.nullToEmpty(adCode)));
        // Asks for exactly one ad, sized to the view's width and height for both the image and the
        // express view.
        TTAdSdk.getAdManager().createAdNative(getContext()).loadBannerExpressAd(new AdSlot.Builder()
                        .setCodeId(adCode)
                        .setImageAcceptedSize(width, height)
                        .setExpressViewAcceptedSize(width, height)
                        .setAdCount(1)
                        .build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        // The error path hides the container and frees the ad. It never reaches
                        // showAd, so it starts no new countdown.
                        report("onAdError", "banner", com.google.common.collect.ImmutableMap.of("info", AdInfoFormatter.formatError("" + i, com.google.common.base.Strings.nullToEmpty(s), bannerTag, adCode), "session", sessionId));
                        if (adContainer != null) {
                            adContainer.setVisibility(View.GONE);
                        }
                        destroyAd();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // An empty or null list is only logged, and the current ad and container
                        // are left as they are.
                        if (list != null && list.size() > 0) {
                            Logger.logInfo("xxq", "banner load success");
                            // A refresh replaces the shown ad, which is destroyed first.
                            if (expressAd != null) {
                                expressAd.destroy();
                            }
                            expressAd = list.get(0);
                            report("onAdLoad", "banner", com.google.common.collect.ImmutableMap.of("info", AdInfoFormatter.format(expressAd.getMediationManager().getBestEcpm(), bannerTag, adCode), "session", sessionId));
                            // An ad that answers after the view left the window is destroyed unshown,
                            // so a detached banner starts no countdown.
                            if (isAttachedToWindow()) {
                                showAd();
                            } else {
                                destroyAd();
                            }
                        } else {
                            Logger.logInfo("xxq", "banner load success, but list is null");
                        }
                    }
                });
    }

    /**
     * The container is made visible even when no ad is held, before the null guard returns.
     */
    private void showAd() {
        ensureAdContainer();
        adContainer.setVisibility(View.VISIBLE);
        if (expressAd == null) {
            Logger.logInfo("xxq", "请先加载广告或等待广告加载完毕后再展示广告");
            return;
        }
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                Logger.logInfo("xxq", "banner clicked");
                // Uses the shown eCPM, not the best one reported at load, and includes the
                // container's text.
                String info = AdInfoFormatter.format(expressAd.getMediationManager().getShowEcpm(), bannerTag, adCode);
                report("onAdClicked", "banner", com.google.common.collect.ImmutableMap.of("info", info, "text", ViewTextExtractor.getText(adContainer), "session", sessionId));
            }

            @Override
            public void onAdShow(View view, int i) {
                Logger.logInfo("xxq", "banner showed");
                ecpmInfo = AdInfoFormatter.format(expressAd.getMediationManager().getShowEcpm(), bannerTag, adCode);
                report("onAdShow", "banner", com.google.common.collect.ImmutableMap.of("info", ecpmInfo, "text", ViewTextExtractor.getText(adContainer)));
                // Waits one second after the show before collecting the ad's text and image again.
                MainHandler.getInstance().postDelayed(() -> reportText(), 1000L);
            }

            // Collects the shown ad's text; the image is reported through the callback
            private void reportText() {
                if (adContainer != null && !TextUtils.isEmpty(ecpmInfo)) {
                    HashMap m = new HashMap<String, String>();
                    m.put("info", ecpmInfo);
                    // The text is returned directly, while the image arrives later through the
                    // callback. That callback adds the image to the same map and sends it as
                    // onAdShow2.
                    String text = ViewTextExtractor.getTextAsync(adContainer, image -> reportImage(m, image));
                    m.put("text", text);
                    m.put("session", sessionId);

                }
            }

            private void reportImage(HashMap m, String imageInfo) {
                if (m != null) {
                    m.put("image", imageInfo);
                    report("onAdShow2", "banner", m);
                }

            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                report("onRenderFail", "banner", com.google.common.collect.ImmutableMap.of("errCode", "" + i, "errMsg", com.google.common.base.Strings.nullToEmpty(s)));
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                Logger.logInfo("xxq", "banner render success");
                report("onRenderSuccess", "banner", com.google.common.collect.ImmutableMap.of("info", AdInfoFormatter.format(expressAd.getMediationManager().getShowEcpm(), bannerTag, adCode), "session", sessionId));
            }
        });
        // The dislike callback needs an Activity, so this cast expects the view's context to be
        // one.
        expressAd.setDislikeCallback((Activity) getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Logger.logInfo("xxq", "banner render success");
                // Logs the same message as onRenderSuccess but reports a dislike-dialog show.
                report("onShow", "bannerViewDislike", com.google.common.collect.ImmutableMap.of("info", AdInfoFormatter.format(expressAd.getMediationManager().getShowEcpm(), bannerTag, adCode), "session", sessionId));
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                Logger.logInfo("xxq", "banner closed");
                // Read the ecpm before destroyAd() clears the ad
                String info = AdInfoFormatter.format(expressAd.getMediationManager().getShowEcpm(), bannerTag, adCode);
                // Closing through dislike frees the ad but leaves the timer as it is.
                destroyAd();
                report("onSelected", "bannerViewDislike", com.google.common.collect.ImmutableMap.of("info", info, "msg", com.google.common.base.Strings.nullToEmpty(s), "session", sessionId));
            }

            @Override
            public void onCancel() {
                report("onCancel", "bannerViewDislike", com.google.common.collect.ImmutableMap.of("info", AdInfoFormatter.format(expressAd.getMediationManager().getShowEcpm(), bannerTag, adCode), "session", sessionId));
            }
        });
        View adView = expressAd.getExpressAdView();
        // The countdown starts only once an ad view is actually placed in the container.
        if (adView != null && adContainer != null) {
            // Clearing first keeps at most one ad view in the container across refreshes.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            startCountdown();
        }
    }

    /**
     * An interval below 1, for example 0, turns refreshing off and leaves any existing timer
     * untouched.
     */
    private void startCountdown() {
        int time = AppServer.getConfig(Application.get()).storyBannerInterval;
        if (time < 1) {
            Logger.logInfo("xxq", "statCountdownTimer: 不需要刷新");
            return;
        }
        report("statCountdownTimer", "NovBannerView", null);
        // The timer is reused, so each refresh restarts the same timer with the current interval.
        if (countdownTimer == null) {
            countdownTimer = new CountdownTimer();
        }
        countdownTimer.start(time, this::onCountdownTick);
    }

    /**
     * Receives the remaining time. Zero triggers loadAd, and a successful reload comes back here
     * through showAd and startCountdown.
     */
    private void onCountdownTick(long millisecond) {
        Logger.logInfo("xxq", "statCountdownTimer: banner 倒计时 = " + millisecond);
        if (paused) {
            Logger.logInfo("xxq", "statCountdownTimer: 现在是暂停状态");
            // A tick that arrives while paused pauses the timer again and skips the reload check.
            pauseCountdown();
            return;
        }
        if (millisecond == 0) {
            Logger.logInfo("xxq", "onCountDown: 倒计时结果，重新加载");
            loadAd();
        }
    }

}
