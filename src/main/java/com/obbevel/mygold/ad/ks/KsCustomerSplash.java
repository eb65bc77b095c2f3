/*
 * Wraps a splash ad from KsAdSDK as a custom splash loader for the mediation SDK. load requests an
 * ad for the numeric slot id, stores the ad it gets back in a volatile field, and reports success,
 * with a clamped eCPM when bidding, or failure. isReadyCondition, receiveBidResult and showAd all
 * read that field and do nothing useful until an ad is stored; onDestroy clears it. showAd
 * replaces the container's children with the ad's view and passes the ad's show, click, end and
 * skip events on to the mediation callbacks.
 */
package com.obbevel.mygold.ad.ks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.google.common.collect.ImmutableMap;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.obbevel.mygold.utils.Reporter;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.ads.EcpmReader;
import app.ads.ThreadUtils;

@Keep
public class KsCustomerSplash extends MediationCustomSplashLoader {
    private static final String TAG = "GdtAdapter_DEMO_" + KsCustomerSplash.class.getSimpleName();
    /**
     * Written by the load listener and cleared by onDestroy, then read from the submitted
     * readiness task and from posted runnables, so it is volatile and every thread sees the latest
     * reference.
     */
    private volatile KsSplashScreenAd mSplashAD;
    /**
     * Stays null unless the slot carries a "ref" entry in its extra map; a lost bid at zero falls
     * back to it.
     */
    private EcpmReader priceHolder;

    public KsCustomerSplash() {
    }

    /**
     * A bidding type of 1 makes a successful load report the ad's eCPM.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {

        // Readiness is computed as a task, and the caller waits at most 500 ms; a timeout or any
        // exception yields AD_IS_NOT_READY.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (mSplashAD != null && mSplashAD.isAdEnable()) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                } else {
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            }
        });

        try {
            MediationConstant.AdIsReadyStatus AdIsReadyStatus = future.get(500L, TimeUnit.MILLISECONDS);
            if (AdIsReadyStatus != null) {
                return AdIsReadyStatus;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        if (adSlot != null && adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
            // The entry is cast to EcpmReader when load runs, before the request is posted.
            priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
        }
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                // The slot id must parse as a long; otherwise the load fails with code -1 and no
                // request is made.
                long slotId;
                try {
                    slotId = Long.parseLong(mediationCustomServiceConfig.getADNNetworkSlotId());
                } catch (NumberFormatException e) {
                    callLoadFail(-1, "代码位ID不合法");
                    return;
                }
                // The scene carries only the slot id, and the listener alone reports the outcome.
                KsAdSDK.getLoadManager().loadSplashScreenAd(new KsScene.Builder(slotId).build(), new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Log.i(TAG, "onNoAD errorCode = " + i + " errorMessage = " + s);
                        callLoadFail(i, s);
                    }

                    @Override
                    public void onRequestResult(int i) {

                    }

                    @Override
                    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                        Log.i(TAG, "onADLoaded");
                        // The ad replaces any earlier one. With bidding, a negative eCPM is
                        // reported as 0, so -2.0 becomes 0.0.
                        mSplashAD = ksSplashScreenAd;
                        if (isBidding()) {
                            double rawECPM = mSplashAD.getECPM();
                            if (rawECPM < 0) {
                                rawECPM = 0;
                            }
                            Log.e(TAG, "ecpm:" + rawECPM);
                            callLoadSuccess(rawECPM);
                        } else {
                            callLoadSuccess();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        mSplashAD = null;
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
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> adm) {
        Log.i(TAG, "receiveBidResultwin:" + win + "winnerPrice:" + winnerPrice + "loseReason:" + loseReason);
        if (winnerPrice < 0) {
            winnerPrice = 0;
        }
        int ecpm = (int) winnerPrice;
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (mSplashAD != null) {
                    if (win) {
                        Reporter.report(getClass().getSimpleName(), "", 0, 0, "", "sendWinNotification", ImmutableMap.of("win", win + "", "price", ecpm + "", "reason", loseReason + ""));
                    } else {
                        // Fall back to the holder's price when the winning price is unknown
                        int lossPrice = ecpm;
                        // For example, a lost bid at 0.0 with getEcpm4 returning 90 is reported at
                        // 90; a holder value of 0 or less keeps the price at 0.
                        if (lossPrice == 0 && priceHolder != null) {
                            int holderEcpm = priceHolder.getEcpm4();
                            if (holderEcpm > 0) {
                                lossPrice = holderEcpm;
                            }
                        }
                        Log.i(TAG, "sendLossNotificationwin:" + win + "," + "winnerPrice:" + lossPrice + "," + "loseReason:" + loseReason);
                        Reporter.report(getClass().getSimpleName(), "", 0, 0, "", "sendLossNotification", ImmutableMap.of("win", win + "", "price", lossPrice + "", "reason", loseReason + ""));
                        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                        adExposureFailedReason.winEcpm = lossPrice;
                        // The loss is reported to the ad with code 2, and the chosen price is set
                        // as winEcpm.
                        mSplashAD.reportAdExposureFailed(2, adExposureFailedReason);
                    }
                }
            }
        });
        super.receiveBidResult(win, winnerPrice, loseReason, adm);
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (mSplashAD != null && viewGroup != null) {
                    // Existing children are removed first, so the ad view is the container's only
                    // child.
                    viewGroup.removeAllViews();
                    View view = mSplashAD.getView(viewGroup.getContext(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            Log.i(TAG, "onADClicked");
                            callSplashAdClicked();
                        }

                        @Override
                        public void onAdShowEnd() {
                            Log.i(TAG, "onADDismissed");
                            callSplashAdDismiss();
                        }

                        @Override
                        public void onAdShowError(int i, String s) {

                        }

                        @Override
                        public void onAdShowStart() {
                            Log.i(TAG, "onADExposure");
                            callSplashAdShow();
                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onSkippedAd() {
                            callSplashAdSkip();
                        }
                    });
                    // The field is checked again because onDestroy may have cleared it after the
                    // first check; the bid eCPM is then set to the ad's own eCPM.
                    if (mSplashAD != null) {
                        mSplashAD.setBidEcpm(mSplashAD.getECPM());
                    }
                    // The ad view fills the container in both width and height.
                    viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });

    }
}
