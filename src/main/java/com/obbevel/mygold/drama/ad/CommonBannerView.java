/*
 * Hosts one banner express ad from the TTAdSdk inside a FrameLayout and can reload it on a timer.
 * The first layout pass and each attach to a window call loadAd. loadAd needs codeId and
 * aspectRatio set and a measured width; it derives the pixel height and starts a request under a
 * fresh sessionId. A loaded ad replaces the previous one, and if the view is still attached,
 * showAd wires the ad's interaction and dislike listeners, adds its view and starts the countdown,
 * whose zero tick calls loadAd again. Detaching calls release, which destroys the ad and stops the
 * timer.
 */
package com.obbevel.mygold.drama.ad;

import static com.google.common.base.Strings.nullToEmpty;
import static com.google.common.collect.ImmutableMap.of;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdInfoFormatter;
import com.bytedance.sdk.commonsdk.biz.proguard.util.AdRenderHost;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.DisplayUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.util.SessionIds;
import com.bytedance.sdk.commonsdk.biz.proguard.view.ViewTextExtractor;
import threading.MainHandler;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.service.AppServer;

import java.util.HashMap;
import java.util.List;

public class CommonBannerView extends FrameLayout implements AdRenderHost {
    /**
     * Ad slot id passed to AdSlot.Builder; while it is empty, loadAd hides the view and returns
     * without requesting.
     */
    public String codeId;
    /**
     * Pixel width captured on the first layout pass; loadAd does nothing while it is still 0.
     */
    public int adWidth;
    /**
     * Pixel height; while it is 0, loadAd derives it from adWidth and aspectRatio, and once it is
     * nonzero later loads reuse it unchanged.
     */
    public int adHeight;
    /**
     * Set together with adHeight from DisplayUtils.toDp and passed to setExpressViewAcceptedSize,
     * so it is only refreshed when adHeight is recomputed.
     */
    public float expressWidth;
    public float expressHeight;
    /**
     * Set in onAdShow; reportText sends nothing while it is empty.
     */
    public String showInfo;
    public String adType = "Banner";
    /**
     * Replaced by SessionIds.create() at the start of each load and attached to the reports from
     * that load's callbacks.
     */
    public String sessionId = "";
    /**
     * Width divided by height; 0 counts as unset and blocks loading just like an empty codeId.
     */
    public float aspectRatio;
    /**
     * The ad currently owned by this view; it is destroyed before being replaced and when the view
     * is cleared.
     */
    public TTNativeExpressAd expressAd;

    /**
     * Must be true for startCountdown to arm the refresh timer at all.
     */
    public boolean refreshEnabled;
    /**
     * Set by pauseCountdown; while it is true, every tick pauses the timer again instead of
     * reloading.
     */
    public boolean paused;

    /**
     * Created lazily by startCountdown and reused for every later start and stopped by release.
     */
    public com.bytedance.sdk.commonsdk.biz.proguard.util.CountdownTimer countdownTimer;

    public CommonBannerView(@NonNull Context context) {
        this(context, null);
    }

    public CommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener removes itself on its first call, so width capture and the load it triggers
        // happen once from layout; onAttachedToWindow also calls loadAd, so both paths can start a
        // request.
        this.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                adWidth = v.getWidth();
                Logger.logInfo("xxq", "onLayoutChange: banner 宽 = " + adWidth);
                loadAd();
            }
        });
    }

    /**
     * Destroys and drops the current ad if there is one, then empties the container in every case,
     * so nothing stays on screen afterwards.
     */
    private void destroyAd() {
        if (expressAd != null) {
            report("CommonBannerView", "destroyAd", null);
            this.expressAd.destroy();
            this.expressAd = null;
        }
        removeAllViews();
    }

    /**
     * A reload happens only on the tick reporting exactly 0 remaining, and only when the view is
     * not paused.
     */
    private void onCountdownTick(long millisUntilFinished) {
        Logger.logInfo("xxq", "statCountdownTimer: banner 倒计时 = " + millisUntilFinished);
        if (paused) {
            Logger.logInfo("xxq", "statCountdownTimer: 现在是暂停状态");
            pauseCountdown();
        } else {
            if (millisUntilFinished == 0) {
                Logger.logInfo("xxq", "onCountDown: 倒计时结果，重新加载");
                loadAd();
            }
        }
    }

    private void loadAd() {
        // Missing configuration hides the whole view, so an unconfigured banner takes up no space.
        if (TextUtils.isEmpty(codeId) || aspectRatio == 0) {
            Logger.logInfo("xxq", "loadAd: 没有设置 banner 广告位 ，需要调用 setConfig 方法");
            this.setVisibility(GONE);
            return;
        }
        // Returns without hiding the view, so a later call from layout or attach can still load
        // once adWidth is set.
        if (adWidth == 0) {
            Logger.logInfo("xxq", "loadAd: 宽度 = 0 ");
            return;
        }
        if (adHeight == 0) {
            // Example: adWidth 1080 and aspectRatio 6.4 give 1080 / 6.4 = 168.75, which the int
            // cast truncates to 168.
            adHeight = (int) (adWidth / aspectRatio);
            expressWidth = DisplayUtils.toDp(adWidth);
            expressHeight = DisplayUtils.toDp(adHeight);
        }
        Logger.logInfo("xxq", "banner loadAd: 宽 = " + adWidth + ",高 = " + adHeight);
        this.setVisibility(VISIBLE);
        // A fresh id per request ties the startLoad, onAdLoad and show events of one load
        // together.
        sessionId = SessionIds.create();
        report("banner", "startLoad", of("adCode", nullToEmpty(codeId)));

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(getContext());
        // One ad is requested, sized in pixels for images and in the toDp values for the express
        // view.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(adWidth, adHeight)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setAdCount(1)
                .build();

        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                report("onAdError", "banner", of(
                                "info", AdInfoFormatter.formatError(i + "", nullToEmpty(s), adType, codeId),
                                "session", sessionId
                        )
                );
                if (CommonBannerView.this != null) {
                    CommonBannerView.this.setVisibility(View.GONE);
                }
                // After an error the view stays hidden and empty until a later loadAd sets it
                // visible again.
                destroyAd();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list only logs, and any ad already held is kept.
                if (list != null && list.size() > 0) {
                    Logger.logInfo("xxq", "banner load success");
                    // A refresh replaces the shown ad, which is destroyed first.
                    if (expressAd != null) {
                        expressAd.destroy();
                    }
                    expressAd = list.get(0);
                    report("onAdLoad", "banner", of(
                                    "info", AdInfoFormatter.format(expressAd.getMediationManager().getBestEcpm(), adType, codeId),
                                    "session", sessionId
                            )
                    );
                    // An ad that answers after the view left the window is destroyed unshown, so a
                    // detached banner starts no countdown.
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
     * Stopping the timer as well as destroying the ad keeps a tick from reloading into a view that
     * is no longer used.
     */
    public void release() {
        destroyAd();
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.logInfo("xxq", "onAttachedToWindow: banner");
        report("CommonBannerView", "onAttachedToWindow", null);
        // Each attach starts a new load, so a view that is detached and attached again requests a
        // new ad.
        loadAd();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.logInfo("xxq", "onDetachedFromWindow: banner");
        report("CommonBannerView", "onDetachedFromWindow", null);
        release();
    }

    /**
     * paused is set even when no timer exists yet, so a timer started later is still paused on its
     * first tick.
     */
    public void pauseCountdown() {
        Logger.logInfo("xxq", "pause:  暂停倒计时 ");
        if (countdownTimer != null) {
            report("CommonBannerView", "pause", null);
            countdownTimer.pause();
        }
        paused = true;
    }

    public final void showAd() {
        if (expressAd != null) {
            this.expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                // Runs only once onAdShow has set showInfo. The extra map is completed and
                // reported through reportImage in the callback passed to ViewTextExtractor.getTextAsync.
                private void reportText() {
                    if (CommonBannerView.this != null && !TextUtils.isEmpty(showInfo)) {
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("info", showInfo);
                        extra.put("text", ViewTextExtractor.getTextAsync(CommonBannerView.this, text -> reportImage(extra, text)));
                        extra.put("session", sessionId);
                    }
                }

                // Puts the text delivered by getTextAsync under "image" and sends the completed
                // map as onAdShow2.
                private void reportImage(HashMap<String, String> extra, String text) {
                    if (extra != null) {
                        extra.put("image", nullToEmpty(text));
                        report("onAdShow2", "banner", extra);
                    }
                }

                @Override
                public void onAdClicked(View view, int i) {
                    Logger.logInfo("xxq", "banner clicked");
                    report("onAdClicked", "banner", of(
                                    "info", AdInfoFormatter.format(expressAd.getMediationManager().getShowEcpm(), adType, codeId),
                                    "text", ViewTextExtractor.getText(CommonBannerView.this),
                                    "session", sessionId
                            )
                    );
                }

                @Override
                public void onAdShow(View view, int i) {
                    Logger.logInfo("xxq", "banner showed");
                    // Kept in a field because reportText reads it a second later to decide whether
                    // to report.
                    showInfo = AdInfoFormatter.format(expressAd.getMediationManager().getShowEcpm(), adType, codeId);
                    report("onAdShow", "banner", of(
                                    "info", showInfo,
                                    "text", ViewTextExtractor.getText(CommonBannerView.this),
                                    "session", sessionId
                            )
                    );
                    // reportText runs one second after the show on the main handler.
                    MainHandler.getInstance().postDelayed(() -> reportText(), 1000);
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    report("onRenderFail", "banner", of(
                                    "errCode", i + "",
                                    "errMsg", nullToEmpty(s),
                                    "session", sessionId
                            )
                    );
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1) {
                    Logger.logInfo("xxq", "banner render success");
                    report("onRenderSuccess", "banner", of(
                                    "info", AdInfoFormatter.format(expressAd.getMediationManager().getShowEcpm(), adType, codeId),
                                    "session", sessionId
                            )
                    );
                }
            });
            // The context is cast to Activity, so this view must be created with an Activity
            // context or this line throws ClassCastException.
            this.expressAd.setDislikeCallback((Activity) this.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                    report("onCancel", "bannerViewDislike", of(
                                    "info", AdInfoFormatter.format(expressAd.getMediationManager().getShowEcpm(), adType, codeId),
                                    "session", sessionId
                            )
                    );
                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    Logger.logInfo("xxq", "banner closed");
                    // Choosing a dislike reason destroys the ad and empties the view right away.
                    destroyAd();
                    if (expressAd != null && expressAd.getMediationManager() != null) {
                        report("onSelected", "bannerViewDislike", of(
                                        "info", AdInfoFormatter.format(expressAd.getMediationManager().getShowEcpm(), adType, codeId),
                                        "msg", nullToEmpty(s),
                                        "session", sessionId
                                )
                        );
                    }
                }

                @Override
                public void onShow() {
                    Logger.logInfo("xxq", "banner render success");
                    report("onShow", "bannerViewDislike", of(
                                    "info", AdInfoFormatter.format(expressAd.getMediationManager().getShowEcpm(), adType, codeId),
                                    "session", sessionId
                            )
                    );
                }
            });

            View adView = this.expressAd.getExpressAdView();
            // Old children are removed first so only one ad view is shown, and the countdown
            // starts only when a view was actually added.
            if (adView != null) {
                removeAllViews();
                addView(adView);
                startCountdown();
            }
        } else {
            Logger.logInfo("xxq", "请先加载广告或等待广告加载完毕后再展示广告");
        }

    }

    public final void startCountdown() {
        // Refresh runs only when refreshEnabled is true and the configured interval is at least 1.
        if (!refreshEnabled) {
            Logger.logInfo("xxq", "statCountdownTimer: 不需要循环");
            return;
        }

        int interval;
        // Read from the AppServer config on every start, so a changed value takes effect on the
        // next show.
        interval = AppServer.getConfig(Application.get()).commonBannerInterval;

        if (interval < 1) {
            Logger.logInfo("xxq", "statCountdownTimer: 不需要刷新");
            return;
        }

        report("CommonBannerView", "statCountdownTimer", null);
        // The timer is created once and then restarted on each show instead of being recreated.
        if (countdownTimer == null) {
            countdownTimer = new com.bytedance.sdk.commonsdk.biz.proguard.util.CountdownTimer();
        }

        // Each tick is delivered to onCountdownTick, which reloads at zero unless paused.
        countdownTimer.start(interval, this::onCountdownTick);
    }

}
