/*
 * Binds one draw feed ad from the TTAdSdk to a FrameLayout, renders it and shows its view at full
 * size. setConfig stores the slot id and list position and destroys any previous ad. bindDrawAd
 * then reports the ad, starts a new session and, for express ads, registers render and video
 * listeners before calling render. A successful render reaches addAdView, which adds the ad view,
 * while each failure step reports an event and passes false to the callback. Show and video-start
 * events also record the ad with AdRewardHelper, and video completion hands the activity to
 * AdRewardHelper.reportAdRecords.
 */
package com.obbevel.mygold.drama.ad;

import static com.google.common.collect.ImmutableMap.of;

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

import com.obbevel.mygold.ResultCallback;
import app.ads.AdInfoFormatter;
import com.obbevel.mygold.chat.AdRewardHelper;
import com.obbevel.mygold.utils.Logger;
import com.bytedance.sdk.commonsdk.biz.proguard.util.SessionIds;
import com.obbevel.mygold.utils.ElapsedTimer;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.obbevel.mygold.utils.Reporter;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DramaDrawAdContentView extends FrameLayout {
    /**
     * The ad currently bound; a render failure or setConfig sets it to null, which addAdView then
     * treats as a failure.
     */
    public TTDrawFeedAd drawAd;
    /**
     * Set by setConfig; used in the show and play logs and returned by getIndex.
     */
    public int index;
    /**
     * List position taken from setConfig's infoIdx and used only in logs.
     */
    public int position;
    /**
     * Slot id from setConfig, passed as the code to every AdInfoFormatter call here.
     */
    public String sceneId;
    public ResultCallback<Boolean> loadCallback;
    /**
     * Replaced on each bindDrawAd and attached to the events of that binding.
     */
    public String sessionId = "";

    public DramaDrawAdContentView(@NonNull Context context) {
        this(context, null);
    }

    public DramaDrawAdContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DramaDrawAdContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getIndex() {
        return index;
    }

    /**
     * In this class the callback only ever receives false, once on each failure path; a successful
     * render adds the view without calling it.
     */
    public void bindDrawAd(Activity activity, TTDrawFeedAd tmpAd, final ResultCallback<Boolean> callback) {

        // The add is reported only when a mediation manager exists, because its best eCPM goes
        // into the info.
        if (tmpAd.getMediationManager() != null) {
            reportEvent("addDrawAd", "Draw", of("info", AdInfoFormatter.format(tmpAd.getMediationManager().getBestEcpm(), "Draw", sceneId)));
        }
        this.drawAd = tmpAd;
        // Old children are cleared at once, so the container stays empty until render succeeds.
        removeAllViews();
        // The manager is captured once here, and every listener below formats eCPM from this same
        // instance, using null when it is absent.
        MediationNativeManager mediationNativeManager = drawAd.getMediationManager();
        sessionId = SessionIds.create();
        // An ad with no mediation manager is handled like an express ad; only a manager that
        // reports non-express takes the bindFail branch.
        if (mediationNativeManager == null || mediationNativeManager.isExpress()) {
            // The listeners hold the ad only weakly, and the click, show and play reports are
            // skipped once it has been collected.
            WeakReference<TTDrawFeedAd> tmpRef = new WeakReference<>(drawAd);

            //设置广告的交互监听
            drawAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onRenderFail(View view, String s, int i) {
                    Logger.logInfo("xxq", "DramaDrawAd onRenderFail: 渲染失败");
                    reportEvent("onRenderFail", "Draw", of(
                                    "info", AdInfoFormatter.formatError("" + i, s, "Draw", sceneId),
                                    "session", sessionId
                            )
                    );

                    // Clearing drawAd makes any later addAdView call report addViewOnRenderFail
                    // instead of adding a view.
                    drawAd = null;
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }

                @Override
                public void onAdClick() {
                    Logger.logInfo("xxq", "DramaDrawAd onAdClick: ");
                    TTNativeAd tmp = tmpRef.get();
                    if (tmp != null) {
                        reportEvent("onAdClicked", "Draw", of(
                                        "info", AdInfoFormatter.format(mediationNativeManager == null ? null : mediationNativeManager.getShowEcpm(), "Draw", sceneId),
                                        "session", sessionId
                                )
                        );
                    }
                }

                @Override
                public void onAdShow() {
                    Logger.logInfo("xxq", "DramaDrawAd onAdShow: draw 显示 position = " + position + " index = " + index);
                    // AdRewardHelper is called before the show is reported. Code that depends on this order
                    // should keep it.
                    AdRewardHelper.setExtraParams(null);

                    TTNativeAd tmp = tmpRef.get();
                    if (tmp != null) {
                        // The ad is also recorded in onVideoAdStartPlay with the same formatted
                        // info.
                        AdRewardHelper.recordAd(AdInfoFormatter.format(mediationNativeManager == null ? null : mediationNativeManager.getShowEcpm(), "Draw", sceneId));
                        reportEvent("onAdShow", "Draw", of(
                                        "info", AdInfoFormatter.format(mediationNativeManager == null ? null : mediationNativeManager.getShowEcpm(), "Draw", sceneId),
                                        "session", sessionId
                                )
                        );
                    }
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1, boolean b) {
                    Logger.logInfo("xxq", "DramaDrawAd onRenderSuccess: 渲染成功");
                    reportEvent("onRenderSuccess", "Draw", of(
                                    "info", AdInfoFormatter.format(mediationNativeManager == null ? null : mediationNativeManager.getBestEcpm(), "Draw", sceneId),
                                    "session", sessionId
                            )
                    );

                    // The ad view is added only after a successful render.
                    addAdView(callback);
                }
            });
            drawAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    Logger.logInfo("xxq", "onVideoAdStartPlay: position = " + position + " index = " + index);
                    TTNativeAd tmp = tmpRef.get();
                    if (tmp != null) {
                        AdRewardHelper.recordAd(AdInfoFormatter.format(mediationNativeManager == null ? null : mediationNativeManager.getShowEcpm(), "Draw", sceneId));
                        reportEvent("onAdPlayStart", "Draw", of(
                                        "info", AdInfoFormatter.format(mediationNativeManager == null ? null : mediationNativeManager.getShowEcpm(), "Draw", sceneId),
                                        "session", sessionId
                                )
                        );
                    }
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    // When the video completes, the activity passed to bindDrawAd is handed to
                    // AdRewardHelper.reportAdRecords.
                    AdRewardHelper.reportAdRecords(activity);
                }

                @Override
                public void onVideoLoad(TTFeedAd ad) {
                }
            });
            // render is called only after both listeners are set, so its outcome reaches them.
            drawAd.render();
        } else {
            // This branch runs only when a manager exists and is not express, so the getBestEcpm
            // call here always has a manager.
            reportEvent("bindFail", "Draw", of(
                            "info", AdInfoFormatter.format(tmpAd.getMediationManager().getBestEcpm(), "Draw", sceneId),
                            "failMsg", "notExpress",
                            "session", sessionId
                    )
            );

            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    public final void addAdView(ResultCallback<Boolean> callback) {
        if (drawAd == null) {
            reportEvent("addViewOnRenderFail", "Draw", of(
                            "info", AdInfoFormatter.formatError("0", "curLoadAd==null", "Draw", sceneId),
                            "session", sessionId
                    )
            );

            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // An ad that rendered but gives no view is reported with failMsg getAdView() == null and
        // fails the callback.
        if (drawAd.getAdView() == null) {
            reportEvent("bindFail", "Draw", of(
                            "info", AdInfoFormatter.format(drawAd.getMediationManager() == null ? null : drawAd.getMediationManager().getBestEcpm(), "Draw", sceneId),
                            "failMsg", "getAdView() == null",
                            "session", sessionId
                    )
            );

            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        removeAllViews();
        // Full-size params centered in the container make the ad view fill this frame.
        LayoutParams mLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        mLayoutParams.gravity = Gravity.CENTER;
        addView(drawAd.getAdView(), mLayoutParams);
    }

    public void setConfig(Activity activity, String codeId, int infoIdx, int index, ResultCallback<Boolean> callback) {
        // An empty code id leaves every field and any bound ad untouched.
        if (TextUtils.isEmpty(codeId)) {
            return;
        }
        // The old ad is destroyed before the new config is stored, so a reused view drops its
        // previous ad before the next bindDrawAd.
        if (this.drawAd != null) {
            drawAd.destroy();
            drawAd = null;
        }
        this.position = infoIdx;
        this.loadCallback = callback;
        this.index = index;
        this.sceneId = codeId;
    }

    /**
     * Every event is reported under this class's simple name and the current value from ElapsedTimer.getElapsedMillis().
     */
    public final void reportEvent(String eventName, String adType, Map<String, String> extra) {
        Reporter.report(this.getClass().getSimpleName(), "", 0L, ElapsedTimer.getElapsedMillis(), eventName, adType, extra);
    }
}
