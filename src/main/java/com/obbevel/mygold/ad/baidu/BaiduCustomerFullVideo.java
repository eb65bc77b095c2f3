/*
 * Adapts the Baidu full-screen video ad to the mediation layer's custom full-video loader. load
 * builds the ad on a worker thread and wires every SDK callback to the matching mediation
 * callback; in bidding mode the load success carries the parsed eCPM. The ad object is shared
 * through a volatile field read by the ready check, showAd, receiveBidResult and onDestroy.
 * onDestroy clears it, after which ready checks report not ready and show and bid notices are
 * skipped. Bid results go to the SDK as win or loss notices, priced from the winner price or, on
 * loss, from the price holder.
 */
package com.obbevel.mygold.ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.google.common.collect.ImmutableMap;
import com.obbevel.mygold.ad.gdt.Const;
import com.obbevel.mygold.utils.Reporter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.ads.EcpmReader;
import app.ads.ThreadUtils;

/**
 * 百度全屏视频自定义adapter Demo
 */
public class BaiduCustomerFullVideo extends MediationCustomFullVideoLoader {


    /**
     * Volatile because load writes it on a worker thread while the ready-check task and
     * main-thread runnables read it.
     */
    private volatile FullScreenVideoAd mUnifiedInterstitialAD;
    private static final String TAG = "GdtAdapter_DEMO_" + BaiduCustomerFullVideo.class.getSimpleName();
    /**
     * Taken from the slot's extra object under "ref" during load. It stays null when the slot, its
     * extras or that key are absent, and it is read only for the loss-price fallback.
     */
    private EcpmReader priceHolder;

    /**
     * A bidding type of 1 marks this slot as bidding, which decides whether the load success
     * reports an eCPM.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The readiness check runs on a ThreadUtils thread and the caller waits for it.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mUnifiedInterstitialAD != null && mUnifiedInterstitialAD.isReady()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            // Waits at most 500 ms; a timeout, an interrupt or any exception thrown by the check
            // falls through to AD_IS_NOT_READY.
            MediationConstant.AdIsReadyStatus adIsReadyStatus = future.get(500, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null) {
                return adIsReadyStatus;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        if (adSlot != null && adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
            priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // FullScreenVideoAd is only built for an Activity context; any other context fails
                // the load at once with Const.LOAD_ERROR.
                if (context instanceof Activity) {
                    mUnifiedInterstitialAD = new FullScreenVideoAd(context, serviceConfig.getADNNetworkSlotId(), new FullScreenVideoAd.FullScreenVideoAdListener() {
                        @Override
                        public void onAdClick() {
                            callFullVideoAdClick();
                        }

                        @Override
                        public void onAdClose(float v) {
                            callFullVideoAdClosed();
                        }

                        @Override
                        public void onAdFailed(String errStatement) {
                            callLoadFail(Const.LOAD_ERROR, errStatement);
                        }

                        @Override
                        public void onAdLoaded() {
                            Log.i(TAG, "onADLoad");
                            // Parses getECPMLevel as a double: "-5" gives 0, and null or
                            // non-numeric text leaves 0 because the exception is caught. A bidding
                            // load therefore always succeeds with a price of at least 0.
                            if (isBidding()) {
                                String ecpmStr = mUnifiedInterstitialAD.getECPMLevel();
                                double ecpm = 0;
                                try {
                                    ecpm = Double.parseDouble(ecpmStr);
                                    if (ecpm < 0) ecpm = 0;
                                    Log.i(TAG, "ecpm:" + ecpm);
                                } catch (Exception e) {
                                    Log.e(TAG, "ecpm:" + e.getMessage());
                                }
                                callLoadSuccess(ecpm);
                            } else {
                                callLoadSuccess();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            callFullVideoAdShow();
                        }

                        @Override
                        public void onAdSkip(float v) {
                            callFullVideoSkippedVideo();
                        }

                        @Override
                        public void onVideoDownloadFailed() {
                            // A failed video download is reported as a load failure with
                            // Const.VIDEO_ERROR.
                            callLoadFail(Const.VIDEO_ERROR, "onVideoDownloadFailed");
                        }

                        @Override
                        public void onVideoDownloadSuccess() {
                            callAdVideoCache();
                        }

                        @Override
                        public void playCompletion() {
                            callFullVideoComplete();
                        }
                    });
                    mUnifiedInterstitialAD.load();
                } else {
                    callLoadFail(Const.LOAD_ERROR, "context is not Activity");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Clearing the reference makes later ready checks return not ready and turns showAd and
        // bid notices into no-ops.
        mUnifiedInterstitialAD = null;

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extraOptions) {
        Log.i(TAG, "receiveBidResult" + "win:" + win + "winnerPrice:" + winnerPrice + "loseReason:" + loseReason);
        // A negative winner price is clamped to 0 and then truncated to int, so -3.0 gives 0 and
        // 12.9 gives 12.
        if (winnerPrice < 0) {
            winnerPrice = 0;
        }
        final int price = (int) winnerPrice;
        // The notice is sent later on the main thread, while super.receiveBidResult below runs
        // right away with the clamped winnerPrice.
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (mUnifiedInterstitialAD != null) {
                    if (win) {
                        Reporter.report(this.getClass().getSimpleName(), "", 0, 0, "", "sendWinNotification", ImmutableMap.of("win", win + "", "price", price + "", "reason", loseReason + ""));
                        // The win notice sends the truncated price as a string, for example "12".
                        mUnifiedInterstitialAD.biddingSuccess(price + "");
                    } else {
                        int lossPrice = price;
                        // fall back to the holder's price when no winner price was given
                        if (lossPrice == 0 && priceHolder != null) {
                            // Example: a price of 0 and a holder ecpm4 of 350 give lossPrice 350;
                            // a holder value of 0 or less keeps 0.
                            int tmp = priceHolder.getEcpm4();
                            if (tmp > 0) {
                                lossPrice = tmp;
                            }
                        }
                        Log.i(TAG, "sendLossNotificationwin:" + win + ",winnerPrice:" + lossPrice + ",loseReason:" + loseReason);
                        // The report records price, not the lossPrice sent to the SDK.
                        Reporter.report(this.getClass().getSimpleName(), "", 0, 0, "", "sendLossNotification", ImmutableMap.of("win", win + "", "price", price + "", "reason", loseReason + ""));
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("ecpm", lossPrice);
                        // The loss notice passes code "203" with the loss price under "ecpm".
                        mUnifiedInterstitialAD.biddingFail("203", info);
                    }
                }
            }
        });
        super.receiveBidResult(win, winnerPrice, loseReason, extraOptions);
    }


    @Override
    public void showAd(Activity activity) {
        Log.i(TAG, "自定义的showAd");
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                // Show is done through executeThenPostToMain and is skipped if onDestroy already
                // cleared the ad.
                if (mUnifiedInterstitialAD != null) mUnifiedInterstitialAD.show();
            }
        });
    }
}
