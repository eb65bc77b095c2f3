/*
 * Adapts an interstitial ad from the com.kwad.sdk SDK to the bytedance mediation custom-loader
 * contract. load parses the network slot id, requests an interstitial, keeps the first returned ad
 * in mKsInterstitialAd and reports success or failure to the mediation layer. When client bidding
 * is on, the success report carries an eCPM. The ad's interaction events are then forwarded as
 * show, click and close callbacks. receiveBidResult and showAd act on that stored ad later, so
 * they do nothing until a load has succeeded, and a price source passed in through the slot's
 * extra object supplies a fallback winning price on loss notifications.
 */
package com.obbevel.mygold.ad.ks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.google.common.collect.ImmutableMap;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.obbevel.mygold.utils.Reporter;

import java.util.List;
import java.util.Map;

import app.ads.EcpmReader;
import app.ads.ThreadUtils;

public class KsCustomInterstitial extends MediationCustomInterstitialLoader {


    private static final String TAG = "TTMediationSDK";
    /**
     * Set only when a load returns at least one ad; receiveBidResult and showAd check it for null
     * before using it.
     */
    private KsInterstitialAd mKsInterstitialAd;
    /**
     * Taken from the "ref" entry of the slot's extra map at load time and stays null when the slot
     * or map is absent; it is consulted only for a loss whose winning price is zero.
     */
    private EcpmReader priceHolder;

    /**
     * True when the mediation layer's bidding type is 1; load then reports the ad's own eCPM with
     * success instead of a plain success.
     */
    public boolean isClientBidding(){
        return getBiddingType() == 1;
    }
    @Override
    public void load(final Context context, final AdSlot adSlot,
                     final MediationCustomServiceConfig serviceConfig) {

        // Read before the runnable is queued, so the price source is in place for a later
        // receiveBidResult; the cast throws ClassCastException if "ref" holds another type.
        if (adSlot != null && adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
            priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

         final KsLoadManager manager = KsAdSDK.getLoadManager();

         if (manager != null) {
             long ksId = 0;
             try {
                 // The slot id must be a decimal long, e.g. "10001" becomes 10001; anything else,
                 // including a null id, fails the load with code -1 and returns before any request
                 // is made.
                 ksId = Long.parseLong(serviceConfig.getADNNetworkSlotId());
             }catch (Exception e){
                 callLoadFail(-1, "代码位ID不合法");
                 return;
             }

             KsScene mKsScene = new KsScene.Builder(ksId).build();
             Log.e(TAG, "KsCustomInterstitialLoader loadInterstitialAd");
             manager.loadInterstitialAd(mKsScene, new KsLoadManager.InterstitialAdListener() {
                 @Override
                 public void onError(int i, String s) {
                     Log.e(TAG, "KsCustomInterstitialLoader onError   errCode:" + i + "  errMsg:" + s);
                     callLoadFail(i, s);
                 }

                 @Override
                 public void onRequestResult(int i) {

                 }

                 @Override
                 public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                     // Only the first ad in the list is used; a null or empty list is reported as
                     // failure code -2.
                     if (list != null && list.size() > 0) {
                         mKsInterstitialAd = list.get(0);


                         if (isClientBidding()){
                             double ecpm = mKsInterstitialAd.getECPM();
                             // A negative eCPM is clamped to 0 before reporting, e.g. -1.0 is sent
                             // as 0.0, while 350.0 passes through unchanged.
                             if (ecpm < 0) {
                                 ecpm = 0;
                             }
                             Log.e(TAG, "ecpm:" + ecpm);
                            Log.e(TAG, "KsCustomInterstitialLoader onInterstitialAdLoad  ecpm:" + ecpm);
                             callLoadSuccess(ecpm);
                         }else {
                             Log.e(TAG, "KsCustomInterstitialLoader onInterstitialAdLoad ");
                             callLoadSuccess();
                         }

                         // The listener is attached after the success call; onPageDismiss,
                         // onSkippedAd and onAdClosed all map to the same closed callback, while
                         // the video play events are ignored.
                         mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                             @Override
                             public void onAdClicked() {
                                 Log.e(TAG, "KsCustomInterstitialLoader  onAdClicked");
                                 callInterstitialAdClick();
                             }

                             @Override
                             public void onPageDismiss() {
                                 Log.e(TAG, "KsCustomInterstitialLoader onPageDismiss");
                                 callInterstitialClosed();
                             }

                             @Override
                             public void onVideoPlayError(int i, int i1) {

                             }

                             @Override
                             public void onSkippedAd() {
                                 Log.e(TAG, "KsCustomInterstitialLoader onSkippedAd");
                                 callInterstitialClosed();
                             }

                             @Override
                             public void onVideoPlayEnd() {

                             }

                             @Override
                             public void onVideoPlayStart() {

                             }


                             @Override
                             public void onAdShow() {
                                 Log.e(TAG, "KsCustomInterstitialLoader onAdShow");
                                 callInterstitialShow();
                             }

                             @Override
                             public void onAdClosed() {
                                 Log.e(TAG, "KsCustomInterstitialLoader onAdClosed");
                                 callInterstitialClosed();
                             }
                         });
                     } else {
                         Log.e(TAG, "KsCustomInterstitialLoader onError   errCode:-2  errMsg:no data");
                         callLoadFail(-2, "no data");
                     }
                 }
             });
         }
            }
        });
    }

    @Override
    public void receiveBidResult(final boolean win, final double winnerPrice, final int loseReason, Map<String, Object> extra) {
        Log.d(TAG, "receiveBidResult" +
                "win:" + win +
                "winnerPrice:" + winnerPrice +
                "loseReason:" + loseReason);

        // The winning price is clamped at 0 and truncated to an int for the SDK, e.g. 12.9 becomes
        // 12 and -3.5 becomes 0; the base class receives the clamped double, not the truncated
        // int.
        double misePrice= winnerPrice;
        if(misePrice<0){
            misePrice=0;
        }
        final int price=(int)misePrice;

        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                if (mKsInterstitialAd != null) {
                    if (win) {
                        // On a win, the truncated price is passed to the ad as its bid eCPM, and
                        // the event is logged through Reporter.
                        mKsInterstitialAd.setBidEcpm(price);
                        Reporter.recordLogItem(getClass().getSimpleName(), "", 0, 0, "","sendWinNotification",ImmutableMap.of("win", "" + win, "price", ""+price, "reason", "" + loseReason));
                    } else {
                        int winEcmp = price;
                        // A zero price is replaced by the price source's getEcpm4() when that
                        // value is positive, e.g. price 0 with getEcpm4() of 80 reports 80, while
                        // a price of 50 is reported unchanged.
                        if (winEcmp == 0 && KsCustomInterstitial.this.priceHolder != null) {
                            int pricePeer = KsCustomInterstitial.this.priceHolder.getEcpm4();
                            if (pricePeer > 0) {
                                winEcmp = pricePeer;
                            }
                        }

                        Log.i(TAG, "sendLossNotification" + "win:" + win + "," +
                                "winnerPrice:" + winEcmp + "," +
                                "loseReason:" + loseReason);

                        Reporter.recordLogItem(getClass().getSimpleName(), "", 0, 0, "","sendLossNotification",ImmutableMap.of("win", "" + win, "price", ""+winEcmp, "reason", "" + loseReason));

                        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                        adExposureFailedReason.winEcpm = winEcmp;
                        // The loss is reported to the SDK with code 2 and the chosen winning eCPM.
                        mKsInterstitialAd.reportAdExposureFailed(2, adExposureFailedReason);
                    }

                }
            }
        });

        // Called right after queueing the runnable, so the mediation layer is notified without
        // waiting for the SDK notification to run.
        super.receiveBidResult(win, misePrice, loseReason, extra);
    }



    @Override
    public void showAd(Activity activity) {
        Log.i(TAG, "KsCustomInterstitialLoader 自定义的showAd");
        final Activity activity1 = activity;

        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                // Calling this before a successful load does nothing; the ad plays with sound
                // enabled.
                if (mKsInterstitialAd != null) {
                    KsVideoPlayConfig mVideoPlayConfig = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(true)
                            .build();
                    mKsInterstitialAd.showInterstitialAd(activity1, mVideoPlayConfig);
                }
            }
        });


    }
}
