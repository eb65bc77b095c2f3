/*
 * Adapts the Baidu express interstitial ad to the mediation layer's custom interstitial loader.
 * load builds the ad on a worker thread from an Activity, attaches a listener that maps SDK events
 * to mediation callbacks, then starts loading; the success callback always carries a parsed eCPM.
 * The ad is shared through a volatile field read by the ready check, showAd, receiveBidResult and
 * onDestroy. onDestroy destroys and clears it on the main-thread path. Bid results become win or
 * loss notices to the SDK, with the loss price falling back to the price holder.
 */
package com.obbevel.mygold.ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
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

public class BaiduCustomerInterstitial extends MediationCustomInterstitialLoader {


    /**
     * Volatile since load writes it on a worker thread while the ready-check task and main-thread
     * runnables read it.
     */
    private volatile ExpressInterstitialAd mUnifiedInterstitialAD;
    /**
     * Set from the slot's "ref" extra in load and read only as the loss-price fallback in
     * receiveBidResult.
     */
    private EcpmReader priceHolder;

    private static final String TAG = "BaiduInterstitial";

    /**
     * A bidding type of 1 marks the slot as bidding.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The ready check runs on a ThreadUtils thread, and the caller blocks until it returns.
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
            // Waits up to 500 ms; a timeout, an interrupt or an exception from isReady all end in
            // AD_IS_NOT_READY.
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
                // ExpressInterstitialAd needs an Activity, so the context is cast; any other
                // context fails the load with Const.LOAD_ERROR.
                if (context instanceof Activity) {
                    mUnifiedInterstitialAD = new ExpressInterstitialAd((Activity) context, serviceConfig.getADNNetworkSlotId());
                    // The listener is set before load() so its callbacks are in place when loading
                    // starts.
                    mUnifiedInterstitialAD.setLoadListener(new ExpressInterstitialListener() {
                        @Override
                        public void onAdCacheFailed() {
                            // Cache success and failure are only logged; they do not change the
                            // load result.
                            Log.e(TAG, "onAdCacheFailed");
                        }

                        @Override
                        public void onAdCacheSuccess() {
                            Log.i(TAG, "onAdCacheSuccess");
                        }

                        @Override
                        public void onADExposed() {

                            // Exposure is reported to the mediation layer as the interstitial
                            // being shown.
                            callInterstitialShow();
                        }

                        @Override
                        public void onADExposureFailed() {
                            Log.i(TAG, "onADExposureFailed");
                            // A failed exposure is reported through callLoadFail with
                            // Const.RENDER_FAIL, even though it happens at show time.
                            callLoadFail(Const.RENDER_FAIL, "onADExposureFailed");
                        }

                        @Override
                        public void onAdClose() {
                            callInterstitialClosed();
                        }

                        @Override
                        public void onAdClick() {
                            callInterstitialAdClick();
                        }

                        @Override
                        public void onLpClosed() {
                            // A landing page close is only logged.
                            Log.i(TAG, "onLpClosed");
                        }

                        @Override
                        public void onAdFailed(int errCode, String errStatement) {
                            // Both onAdFailed and onNoAd forward the SDK's own error code and
                            // message unchanged.
                            callLoadFail(errCode, errStatement);
                        }

                        @Override
                        public void onADLoaded() {
                            Log.i(TAG, "onADLoaded");
                            // The eCPM is parsed for every load, whatever the bidding mode: "-5"
                            // becomes 0, and null or non-numeric text leaves 0 because the
                            // exception is caught.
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
                        }

                        @Override
                        public void onVideoDownloadSuccess() {
                            Log.i(TAG, "onVideoDownloadSuccess");
                        }

                        @Override
                        public void onVideoDownloadFailed() {
                            // Video download results are only logged here, so a failed download
                            // does not fail the load.
                            Log.e(TAG, "onVideoDownloadFailed");
                        }

                        @Override
                        public void onNoAd(int errCode, String errStatement) {
                            callLoadFail(errCode, errStatement);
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
        // Destroy runs through executeThenPostToMain, so the SDK object is destroyed and the field
        // cleared after onDestroy returns.
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (mUnifiedInterstitialAD != null) {
                    mUnifiedInterstitialAD.destroy();
                    mUnifiedInterstitialAD = null;
                }
            }
        });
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
        // Negative prices are clamped to 0 and then truncated, so 8.7 gives 8; super receives the
        // clamped double.
        if (winnerPrice < 0) {
            winnerPrice = 0;
        }
        final int price = (int) winnerPrice;

        // The SDK notice runs later via executeThenPostToMain, while super.receiveBidResult is
        // called immediately.
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (mUnifiedInterstitialAD != null) {
                    if (win) {
                        Reporter.report(this.getClass().getSimpleName(), "", 0, 0, "", "sendWinNotification", ImmutableMap.of("win", win + "", "price", price + "", "reason", loseReason + ""));
                        // On a win, the truncated price goes to biddingSuccess as a string.
                        mUnifiedInterstitialAD.biddingSuccess(price + "");
                    } else {
                        int lossPrice = price;
                        // fall back to the holder's price when no winner price was given
                        if (lossPrice == 0 && priceHolder != null) {
                            // Example: a price of 0 with a holder ecpm4 of 420 sends 420; a holder
                            // value of 0 or less leaves 0.
                            int tmp = priceHolder.getEcpm4();
                            if (tmp > 0) {
                                lossPrice = tmp;
                            }
                        }
                        Log.i(TAG, "sendLossNotificationwin:" + win + ",winnerPrice:" + lossPrice + ",loseReason:" + loseReason);
                        // The report carries price rather than lossPrice.
                        Reporter.report(this.getClass().getSimpleName(), "", 0, 0, "", "sendLossNotification", ImmutableMap.of("win", win + "", "price", price + "", "reason", loseReason + ""));
                        Map<String, Object> info = new LinkedHashMap<>();
                        info.put("ecpm", lossPrice);
                        // On a loss, code "203" is sent with the chosen price under "ecpm".
                        mUnifiedInterstitialAD.biddingFail("203", info);
                    }
                }
            }
        });
        super.receiveBidResult(win, winnerPrice, loseReason, extraOptions);
    }

    @Override
    public void showAd(Activity activity) {
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (mUnifiedInterstitialAD != null) {
                    // Shows on the Activity passed to showAd, not the one used in load; skipped
                    // once onDestroy has cleared the ad.
                    mUnifiedInterstitialAD.show(activity);
                }
            }
        });
    }
}
