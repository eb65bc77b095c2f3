/*
 * Hosts one mediated feed ad from the TTAdSdk inside a FrameLayout and reloads it on a timer.
 * loadAd runs from setup and from the first layout, but it only requests an ad once codeId,
 * activity, aspectRatio and a width are all known. A loaded ad goes to showAd, which renders
 * express ads, and onRenderSuccess places the ad view in this layout and starts the countdown.
 * Load or render failures start a longer countdown, and a tick at zero calls loadAd again. The
 * detached flag stops late callbacks from showing an ad after the view leaves the window, and
 * detaching destroys the ad and stops the timer.
 */
package com.obbevel.mygold.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.google.common.collect.ImmutableMap;
import threading.MainHandler;
import app.ads.AdInfoFormatter;
import com.bytedance.sdk.commonsdk.biz.proguard.text.StringEncoder;
import com.bytedance.sdk.commonsdk.biz.proguard.util.AdRenderHost;
import app.log.AppLogger;
import com.obbevel.mygold.utils.Logger;
import com.bytedance.sdk.commonsdk.biz.proguard.util.CountdownTimer;
import com.obbevel.mygold.utils.DisplayUtils;
import com.bytedance.sdk.commonsdk.biz.proguard.util.SessionIds;
import com.bytedance.sdk.commonsdk.biz.proguard.view.ViewTextExtractor;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.service.AppServer;

import java.util.HashMap;
import java.util.List;

public class CommonNativeAdView extends FrameLayout implements AdRenderHost {
    public String codeId;
    public String source;
    public String adType = "Native";
    /**
     * Width in pixels, taken from the first layout pass, or the screen width when that pass
     * reports zero.
     */
    public int adWidth;
    /**
     * Set once in loadAd from adWidth / aspectRatio when still zero, e.g. 1080 / 1.5 = 720, and
     * never recomputed afterwards.
     */
    public int adHeight;
    /**
     * Filled in onAdShow; the dislike reports use it, and reportText does nothing while it is
     * empty.
     */
    public String infoText;
    public float aspectRatio;
    public boolean detached = false;
    public boolean paused;
    /**
     * When false, statCountdownTimer returns before starting a timer, so the ad is never reloaded.
     */
    public boolean loop = true;
    public CountdownTimer countdownTimer;
    /**
     * A new id is made for each load request and attached to every report, so the events of one
     * request share it.
     */
    public String session;
    public Activity activity;
    /**
     * The single ad currently held; destroyAd releases it and sets it back to null.
     */
    public TTFeedAd feedAd;

    public CommonNativeAdView(@NonNull Context context) {
        this(context, null);
    }

    public CommonNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener removes itself on the first layout change, so the width is read only once
        // and later size changes do not trigger more loads.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                adWidth = v.getWidth();
                if (adWidth == 0) {
                    adWidth = DisplayUtils.getScreenWidth(context);
                }
                loadAd();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        Logger.logInfo("xxq", "onDetachedFromWindow: MiddlePageAdView");
        // Because the ad is destroyed here, a view that is attached again stays empty until the
        // next loadAd.
        destroyAd();
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
    }

    public final void destroyAd() {
        // The destroy is reported even when no ad is held.
        report(source, "destroyAd", "nativeAd", null);
        if (feedAd != null) {
            View adView = feedAd.getAdView();
            // The ad view is taken out of its parent before the ad is destroyed.
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            feedAd.destroy();
            feedAd = null;
        }
        // The children are cleared even when feedAd is null.
        removeAllViews();
    }

    /**
     * The timer calls this with the seconds left. While paused it pauses the timer again instead
     * of acting, and only a tick at 0 reloads.
     */
    public final void onCountdownTick(long secondsLeft) {
        if (paused) {
            Logger.logInfo("xxq", "statCountdownTimer: 现在是暂停状态");
            pause();
            return;
        }
        if (secondsLeft == 0) {
            Logger.logInfo("xxq", "onCountDown: 倒计时结果，重新加载");
            loadAd();
        }
    }

    /**
     * The flag is set even without a timer, so a timer started later is paused on its first tick.
     */
    public void pause() {
        if (countdownTimer != null) {
            Logger.logInfo("xxq", "pause:  暂停倒计时 ");
            report("CommonBannerView", "pause", null);
            countdownTimer.pause();
        }
        paused = true;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void resume() {
        paused = false;
        if (countdownTimer != null) {
            Logger.logInfo("xxq", "resume: 恢复倒计时 ");
            report("CommonBannerView", "resume", null);
            countdownTimer.resume();
        }
    }

    /**
     * If layout has not happened yet, adWidth is 0 and loadAd does nothing; the layout listener
     * makes the request later.
     */
    public void setup(Activity activity, String codeId, String source, float aspectRatio) {
        this.activity = activity;
        this.codeId = codeId;
        this.source = source;
        this.aspectRatio = aspectRatio;
        loadAd();
    }

    /**
     * feedAd must be non-null here, because onFeedAdLoad sets it just before calling. Only express
     * ads get a dislike callback and are rendered. The self-rendered branch adds nothing to the
     * view. The cast needs an Activity as the view's context.
     */
    public final void showAd() {
        MediationNativeManager mediationManager = feedAd.getMediationManager();
        if (mediationManager != null) {
            if (mediationManager.isExpress()) {
                Logger.logInfo("xxq", "showAd: 模板广告");
                feedAd.setDislikeCallback((Activity) getContext(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean userClick) {
                        Logger.logInfo("xxq", "onSelected: 不喜欢 ");
                        report(source, "dislikeSelected", "nativeAd", ImmutableMap.of("info", infoText, "session", session, "dislikeReason", "" + value));
                        // Choosing a dislike reason removes the ad and starts no timer, so nothing
                        // reloads until loadAd is called again.
                        destroyAd();
                    }

                    @Override
                    public void onCancel() {
                        report(source, "dislikeCancel", "nativeAd", ImmutableMap.of("info", infoText, "session", session));
                        Logger.logInfo("xxq", "onCancel: 不喜欢 ");
                    }

                    @Override
                    public void onShow() {
                        Logger.logInfo("xxq", "onShow: 不喜欢 ");
                        report(source, "dislikeShow", "nativeAd", ImmutableMap.of("info", infoText, "session", session));
                    }
                });
                // The result of render arrives through this listener, and only onRenderSuccess
                // puts the ad on screen.
                feedAd.setExpressRenderListener(getExpressAdInteractionListener());
                feedAd.render();
            } else {
                Logger.logInfo("xxq", "showAd: 自渲染广告");
            }
        }
    }

    public final void loadAd() {
        // If any of these four values is missing, the call silently does nothing.
        if (!TextUtils.isEmpty(codeId) && activity != null && aspectRatio != 0 && adWidth != 0) {
            if (adHeight == 0) {
                adHeight = (int) (adWidth / aspectRatio);
            }
            session = SessionIds.create();
            TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(new AdSlot.Builder()
                            .setCodeId(codeId)
                            .setImageAcceptedSize(adWidth, adHeight)
                            .setExpressViewAcceptedSize(DisplayUtils.toDp(adWidth), DisplayUtils.toDp(adHeight))
                            .setAdCount(1)
                            .setMediationAdSlot(new MediationAdSlot.Builder()
                                    .setExtraObject("key_gdt_video_option", new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
                                    .setExtraObject("key_baidu_request_parameters", new RequestParameters.Builder().downloadAppConfirmPolicy(2).build())
                                    .setExtraObject("key_baidu_cache_video_only_wifi", true)
                                    .setExtraObject("key_gdt_min_video_duration", 1000)
                                    .setExtraObject("key_gdt_max_video_duration", 2000)
                                    .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                                    .build())
                            .build(),
                    new TTAdNative.FeedAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Logger.logInfo("xxq", "onError: i = " + code + ", s = " + message + " from = " + source);
                            report(source, "onAdError", "nativeAd", ImmutableMap.of("info", AdInfoFormatter.formatError("" + code, StringEncoder.encode(message), adType, codeId), "loadNum", "" + 1, "session", session));
                            // A failed load schedules a retry with the longer failure interval.
                            statCountdownTimer(false);
                        }

                        @Override
                        public void onFeedAdLoad(List<TTFeedAd> ads) {
                            // An empty result, or a view detached while the request ran, is
                            // ignored. Any previous ad is destroyed first, which also clears the
                            // children, and then only the first ad is used.
                            if (ads != null && ads.size() > 0 && !detached) {
                                if (feedAd != null) {
                                    destroyAd();
                                }
                                feedAd = ads.get(0);
                                showAd();
                            }
                        }
                    });
        }
    }

    /**
     * The base interval comes from server config, and 60 is added after a failure. Example: config
     * 30 gives 30 on success and 90 on failure. Config 0 starts no timer on success but 60 on
     * failure. Any result below 1 starts nothing.
     */
    public final void statCountdownTimer(boolean isSuccess) {
        if (!loop) {
            Logger.logInfo("xxq", "statCountdownTimer: 不需要循环");
            return;
        }
        int countDownTime = AppServer.getConfig(Application.get()).commonBannerInterval;//多久以后重新加载一次广告
        if (!isSuccess) {//加载广告失败时加长轮询间隔时间
            countDownTime += 60;
        }
        Logger.logInfo("xxq", "statCountdownTimer: countDownTime = " + countDownTime);
        if (countDownTime < 1) {
            Logger.logInfo("xxq", "statCountdownTimer: 不需要刷新");
            return;
        }
        report("CommonBannerView", "statCountdownTimer", null);
        if (countdownTimer == null) {
            countdownTimer = new CountdownTimer();
        }
        // The same timer object is reused for every start.
        countdownTimer.start(countDownTime, countdown -> onCountdownTick(countdown));
    }

    /**
     * Each callback reads feedAd as it is when the callback fires, not as it was when the listener
     * was made.
     */
    private MediationExpressRenderListener getExpressAdInteractionListener() {
        return new MediationExpressRenderListener() {
            @Override
            public void onAdClick() {
                String formatInfo = AdInfoFormatter.formatInfo(feedAd.getMediationManager().getShowEcpm(), adType, codeId);
                report(source, "onAdClicked", "nativeAd", ImmutableMap.of("info", formatInfo, "text", ViewTextExtractor.getText(CommonNativeAdView.this), "session", session));
            }

            @Override
            public void onAdShow() {
                Logger.logInfo("xxq", "onAdShow: nativeAd");
                // infoText is set here, and the dislike reports and reportText depend on it.
                infoText = AdInfoFormatter.formatInfo(feedAd.getMediationManager().getShowEcpm(), adType, codeId);
                report(source, "onAdShow", "nativeAd", ImmutableMap.of("info", infoText, "text", ViewTextExtractor.getText(CommonNativeAdView.this), "session", session));
                // reportText runs on the main thread one second after the show event.
                MainHandler.get().postDelayed(() -> reportText(), 1000);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                report(source, "onRenderFail", "nativeAd", ImmutableMap.of("info", AdInfoFormatter.formatError("" + code, StringEncoder.encode(msg), adType, codeId), "session", session));
                // A render failure schedules a retry only while the view is still attached.
                if (!detached) {
                    statCountdownTimer(false);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                // The render success is always reported, with an empty info string when feedAd is
                // already gone.
                report(source, "onRenderSuccess", "nativeAd", ImmutableMap.of("info", feedAd != null ? AdInfoFormatter.formatInfo(feedAd.getMediationManager().getShowEcpm(), adType, codeId) : "", "session", session));
                if (feedAd != null && !detached) {//视图已脱离窗口时，不再显示广告
                    View rightView = feedAd.getAdView();
                    // A view can have only one parent, so the ad view is taken out of any earlier
                    // one before being added here.
                    if (rightView.getParent() != null) {
                        ((ViewGroup) rightView.getParent()).removeView(rightView);
                    }
                    removeAllViews();
                    FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    addView(rightView, params);
                    // A shown ad schedules the next reload with the base interval.
                    statCountdownTimer(true);
                }
            }

            // Adds the image string to the map and sends it as a second show event; a null map
            // means nothing is sent.
            public final void reportImage(HashMap data, String images) {
                if (data != null) {
                    data.put("image", images);
                    report(source, "onAdShow2", "nativeAd", data);
                }
            }

            // 图片信息异步取得后才上报
            public final void reportText() {
                // The map gets info, the text from getTextAsync and the session. The async
                // callback later adds the image and reports the map through reportImage.
                if (CommonNativeAdView.this != null && !TextUtils.isEmpty(infoText)) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("info", infoText);
                    hashMap.put("text", ViewTextExtractor.getTextAsync(CommonNativeAdView.this, images -> {
                        this.reportImage(hashMap, images);
                    }));
                    hashMap.put("session", session);
                }
            }
        }

                ;

    }
}
