/*
 * Adapts Kuaishou (KsAdSDK) full-screen video ads to the mediation framework as a custom
 * full-video source, including client-side bidding. load parses the slot ID, requests an ad on the
 * main thread and keeps the first result. In bidding mode it reports that ad's eCPM with the load
 * success. The interaction listener then forwards click, close, skip, completion, error and start
 * events. Readiness checks, show calls, cleanup and bid-result handling all go through
 * ThreadUtils, so they run off the caller's thread while sharing the mKsFullScreenVideoAd field.
 * receiveBidResult sends win or loss information back to Kuaishou and can fall back to a price
 * from the EcpmReader taken from the slot.
 */
package com.obbevel.mygold.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.google.common.collect.ImmutableMap;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.obbevel.mygold.utils.Reporter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.ads.EcpmReader;
import app.ads.ThreadUtils;

public class KsCustomFullVideo extends MediationCustomFullVideoLoader {
    private static final String TAG = "TTMediationSDK";
    /**
     * Set only by a successful load callback; it is read by the readiness check, showAd and
     * receiveBidResult.
     */
    private KsFullScreenVideoAd mKsFullScreenVideoAd;
    /**
     * Supplies a fallback price when a lost bid reports a winner price of 0.
     */
    private EcpmReader priceHolder;

    /**
     * Bidding type 1 means the ad's own eCPM is passed to callLoadSuccess.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {

        // The readiness check runs as a task on ThreadUtils, and the caller waits for its result.
        Future<MediationConstant.AdIsReadyStatus> result = ThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mKsFullScreenVideoAd != null && mKsFullScreenVideoAd.isAdEnable()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });

        MediationConstant.AdIsReadyStatus r = MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;

        try {
            // A wait longer than 500 ms throws TimeoutException. The catch below turns that, or
            // any error inside the task, into AD_IS_NOT_READY.
            r = result.get(500, TimeUnit.MILLISECONDS);
            if (r == null) {
                r = MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            r = MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return r;
    }

    @Override
    public void load(final Context context,
            final AdSlot slot,
            final MediationCustomServiceConfig serviceConfig) {

        if (slot != null && slot.getMediationAdSlot() != null && slot.getMediationAdSlot().getExtraObject() != null) {
            priceHolder = (EcpmReader) slot.getMediationAdSlot().getExtraObject().get("ref");
        }

        // The request is made from the main thread; load itself returns right away.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // If Kuaishou has no load manager, no request is made and no load callback is
                // sent.
                if (KsAdSDK.getLoadManager() != null) {

                    long slotId = -1;
                    // The slot ID must be a decimal long. For example, "abc" throws, the framework
                    // gets callLoadFail(-1, ...), and the request is skipped.
                    try {
                        slotId = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                    } catch (Exception e) {
                        callLoadFail(-1, "代码位ID不合法");
                        return;
                    }

                    KsScene scene = new KsScene.Builder(slotId).build();

                    Log.i(TAG, "KsCustomFullVideoLoader loadFullScreenVideoAd");

                    KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            //callback load ad failed
                            Log.i(TAG, "KsCustomFullVideoLoader onError i:" + i + "  s:" + s);
                            callLoadFail(i, s);
                        }

                        @Override
                        public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

                        }

                        @Override
                        public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                            Log.i(TAG, "KsCustomFullVideoLoader onFullScreenVideoAdLoad ");

                            // Only the first ad in the list is kept; any others are ignored.
                            if (null != list && list.size() > 0) {
                                mKsFullScreenVideoAd = list.get(0);
                                if (isClientBidding()) {
                                    double ecpm = mKsFullScreenVideoAd.getECPM();
                                    // Negative eCPM values are reported as 0; for example, -5
                                    // becomes 0 before callLoadSuccess(ecpm).
                                    if (ecpm < 0) {
                                        ecpm = 0;
                                    }
                                    Log.e(TAG, "ecpm:" + ecpm);
                                    callLoadSuccess(ecpm);
                                } else {
                                    callLoadSuccess();
                                }
                                //设置广告视频播放状态回调监听
                                mKsFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        //when ad clicked
                                        Log.i(TAG, "KsCustomFullVideoLoader  onAdClicked");
                                        callFullVideoAdClick();
                                    }

                                    @Override
                                    public void onPageDismiss() {
                                        //when ad page dismissed
                                        Log.i(TAG, "KsCustomFullVideoLoader  onPageDismiss");
                                        callFullVideoAdClosed();

                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        //when the user skips the ad video
                                        Log.i(TAG, "KsCustomFullVideoLoader  onSkippedVideo");
                                        callFullVideoSkippedVideo();
                                    }

                                    @Override
                                    public void onVideoPlayEnd() {
                                        //when the ad video play completed
                                        Log.i(TAG, "KsCustomFullVideoLoader  onVideoPlayEnd");
                                        callFullVideoComplete();
                                    }

                                    @Override
                                    public void onVideoPlayError(int i, int i1) {
                                        //ad data video play err
                                        Log.i(TAG, "KsCustomFullVideoLoader  onVideoPlayError");
                                        callFullVideoError();
                                    }

                                    @Override
                                    public void onVideoPlayStart() {
                                        //when ad video start play
                                        Log.i(TAG, "KsCustomFullVideoLoader  onVideoPlayStart");
                                        callFullVideoAdShow();
                                    }
                                });

                            } else {
                                // A null or empty result list counts as a load failure with code
                                // -2.
                                callLoadFail(-2, "no data");
                            }
                        }
                    });

                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "KsCustomFullVideoLoader onDestroy");
        // The field is cleared on a ThreadUtils thread, so it may still be set briefly after
        // onDestroy returns.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (mKsFullScreenVideoAd != null) {
                    mKsFullScreenVideoAd = null;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "KsCustomFullVideoLoader onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "KsCustomFullVideoLoader onResume");
    }

    @Override
    public void receiveBidResult(final boolean win, final double winnerPrice, final int loseReason, Map<String, Object> extra) {
        Log.i(TAG, "receiveBidResult" + "win:" + win + "winnerPrice:" + winnerPrice + "loseReason:" + loseReason);
        // A negative winner price becomes 0, and the int value truncates it; for example, 12.7
        // becomes 12 and -3 becomes 0.
        double price = winnerPrice < 0 ? 0 : winnerPrice;
        final int ecpm = (int) price;
        // The Kuaishou notification runs through ThreadUtils and only happens if an ad is still
        // held at that point.
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (mKsFullScreenVideoAd != null) {
                    if (win) {
                        //如果竞胜，上报竞胜信息
                        mKsFullScreenVideoAd.setBidEcpm(ecpm);
                        // Inside this Runnable, this is the anonymous class, so the first value
                        // passed is that class's simple name, which is empty for an anonymous
                        // class.
                        Reporter.report(this.getClass().getSimpleName(), "", 0, 0, "", "sendWinNotification",
                                ImmutableMap.of("win", win + "", "price", ecpm + "", "reason", loseReason + ""));
                    } else {
                        //如果竞败，上报竞败信息
                        int finalPrice = ecpm;
                        // The fallback applies only when the truncated price is 0. For example,
                        // with winnerPrice 0.4 and getEcpm4() returning 35, the loss is reported
                        // with 35; a non-positive getEcpm4() keeps 0.
                        if (finalPrice == 0 && priceHolder != null) {
                            int price = priceHolder.getEcpm4();
                            if (price > 0) {
                                finalPrice = price;
                            }
                        }
                        Log.i(TAG, "sendLossNotification" + "win:" + win + ",winnerPrice:" + finalPrice + ",loseReason:" + loseReason);
                        Reporter.report(this.getClass().getSimpleName(), "", 0, 0, "", "sendLossNotification",
                                ImmutableMap.of("win", win + "", "price", "" + finalPrice, "reason", "" + loseReason));
                        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                        adExposureFailedReason.winEcpm = finalPrice;
                        // The loss is reported to Kuaishou with the chosen price as winEcpm.
                        mKsFullScreenVideoAd.reportAdExposureFailed(2, adExposureFailedReason);
                    }
                }
            }
        });
        // The superclass receives the clamped double price, not the truncated int sent to
        // Kuaishou.
        super.receiveBidResult(win, price, loseReason, extra);
    }

    @Override
    public void showAd(final Activity activity) {
        Log.i(TAG, "KsCustomFullVideoLoader showAd");
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                // A null activity or a missing ad skips showing without any callback.
                if (activity != null && mKsFullScreenVideoAd != null) {
                    KsVideoPlayConfig.Builder videoPlayConfigBuilder = new KsVideoPlayConfig.Builder();
                    mKsFullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfigBuilder.build());
                }
            }
        });
    }
}
