/*
 * Adapts feed ads from the com.kwad.sdk SDK to the bytedance mediation native-ad loader, in either
 * self-rendered or template-rendered form. load parses the slot id and requests one ad. Depending
 * on which render mode the base class reports, it wraps the first result in KsNativeAdRender or
 * KsNativeExpressAd, attaches a bidding price when bidding is on, and hands a one-item list to
 * callLoadSuccess. The raw SDK ad is kept in ad or feedAd so that receiveBidResult can later send
 * a loss notification to whichever one was loaded. A price source from the slot's extra object
 * supplies a fallback winning price for losses.
 */
package com.obbevel.mygold.ad.ks;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.google.common.collect.ImmutableMap;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.obbevel.mygold.ad.gdt.Const;
import com.obbevel.mygold.utils.Reporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.EcpmReader;
import app.ads.ThreadUtils;

@Keep
public class KsCustomerNative extends MediationCustomNativeLoader {
    private static  final String TAG = KsCustomerNative.class.getSimpleName();



    /**
     * The template wrapper around feedAd, created again on each template-path load.
     */
    KsNativeExpressAd expressAd;
    /**
     * Set by the template path; used for loss reports only when ad is null.
     */
    KsFeedAd feedAd;
    /**
     * Set by the self-render path; takes precedence over feedAd in loss reports.
     */
    KsNativeAd ad;

    AdSlot adSlot;
    /**
     * Taken from the "ref" entry of the slot's extra map at load time; used only when a loss
     * arrives with a zero winning price.
     */
    private EcpmReader priceHolder;

    /**
     * True when the base class's bidding type is 1; each load path then sets the ad's own eCPM on
     * the wrapper as its bidding price.
     */
    public boolean isBidding(){
        return getBiddingType() == 1;
    }
    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {
        this.adSlot = adSlot;
        if (adSlot != null && adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
            priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
        }
        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {
                final KsLoadManager mLoadManager = KsAdSDK.getLoadManager();



                long adId;
                try {
                    // The slot id must parse as a long, e.g. "10001"; a non-numeric or null id
                    // throws NumberFormatException and fails the load with Const.LOAD_ERROR.
                    adId = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                } catch (NumberFormatException e) {
                    callLoadFail(Const.LOAD_ERROR, "invalid slot id");
                    return;
                }

                // Exactly one ad is requested, and both render paths use only the first entry of
                // the result.
                final KsScene scene = new KsScene.Builder(adId)
                        .adNum(1)
                        .build();

                // Self-render is checked first; when the base class reports neither mode, no
                // request is made.
                if (isNativeAd()) {
                    Log.i(TAG, "自渲染");

                    mLoadManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            Log.i(TAG, "onNoAD errorCode = " + errorCode + " errorMessage = " + errorMessage);
                            callLoadFail(errorCode, errorMessage);
                        }

                        @Override
                        public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {

                            // A null or empty list counts as a load failure with Const.LOAD_ERROR,
                            // not an empty success.
                            if (adList == null || adList.isEmpty()) {
                                callLoadFail(Const.LOAD_ERROR, "no ad");
                                return;
                            }

                            KsNativeAd ksNativeAd = adList.get(0);

                            ad = ksNativeAd;
                            MediationCustomNativeAd advertInfo = new KsNativeAdRender(context, ksNativeAd);


                            if (isBidding()){
                                double ecpm = ksNativeAd.getECPM();
                                // A negative eCPM is clamped to 0, e.g. -1.0 becomes 0.0, and is
                                // set on the wrapper rather than passed to callLoadSuccess.
                                if (ecpm < 0) {
                                    ecpm = 0;
                                }
                                Log.e(TAG, "ecpm:" + ecpm);
                                advertInfo.setBiddingPrice(ecpm);
                            }
                            List<MediationCustomNativeAd> adInfoList = new ArrayList<>();
                            adInfoList.add(advertInfo);

                            callLoadSuccess(adInfoList);

                        }
                    });
                    //自渲染结束
                } else if (isExpressRender()) {

                    Log.i(TAG, "模板渲染");
                    mLoadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            Log.i(TAG, "onNoAD errorCode = " + errorCode + " errorMessage = " + errorMessage);

                            callLoadFail(errorCode ,  "no ad");
                        }

                        @Override
                        public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                            List<MediationCustomNativeAd> adInfoList = new ArrayList<>();
                            if (adList == null || adList.isEmpty()) {
                                callLoadFail(Const.LOAD_ERROR, "no ad");
                                return;
                            }

                            feedAd = adList.get(0);

                            boolean sound = true;
                            // Sound defaults to on and is turned off only when the mediation slot
                            // reports muted, so a muted slot leads to setVideoSoundEnable(false).
                            if (adSlot != null && adSlot.getMediationAdSlot() != null) {
                                sound = !adSlot.getMediationAdSlot().isMuted();
                            }
                            feedAd.setVideoSoundEnable(sound);
                            expressAd = new KsNativeExpressAd(context, feedAd);

                            if (isBidding()){
                                double ecpm = feedAd.getECPM();
                                if (ecpm < 0) {
                                    ecpm = 0;
                                }
                                Log.e(TAG, "ecpm:" + ecpm);
                                expressAd.setBiddingPrice(ecpm);
                            }
                            adInfoList.add(expressAd);
                            callLoadSuccess(adInfoList);





                        }
                    });
                }
            }
        });

    }

    @Override
    public void receiveBidResult(final boolean win, final double winnerPrice, final int loseReason, Map<String, Object> extra) {
        Log.i(TAG, "receiveBidResult" +
                "win:" + win +
                "winnerPrice:" + winnerPrice +
                "loseReason:" + loseReason);

        // The price is clamped at 0 and truncated to an int, e.g. 99.7 becomes 99; the base class
        // still gets the clamped double.
        double misePrice= winnerPrice;
        if(misePrice<0){
            misePrice=0;
        }
        final int price=(int)misePrice;

        ThreadUtils.executeThenPostToMain(new Runnable() {
            @Override
            public void run() {


                // Notifications are skipped if neither load path has stored an ad; a win is only
                // logged through Reporter, and nothing is sent to the SDK.
                if (ad != null || feedAd != null) {
                    if (win) {
                        Reporter.recordLogItem(getClass().getSimpleName(), "", 0, 0, "","sendWinNotification",ImmutableMap.of("win", "" + win, "price", ""+price, "reason", "" + loseReason));
                    } else {

                        int winEcmp = price;
                        // A zero winning price falls back to the price source's getEcpm4() when
                        // that value is positive, e.g. 0 with getEcpm4() of 120 becomes 120.
                        if (winEcmp == 0 && KsCustomerNative.this.priceHolder != null) {
                            int pricePeer = KsCustomerNative.this.priceHolder.getEcpm4();
                            if (pricePeer > 0) {
                                winEcmp = pricePeer;
                            }

                        }

                        Log.i(TAG, "sendLossNotification" +
                                "win:" + win +
                                ",winnerPrice:" + winEcmp +
                                ",loseReason:" + loseReason);

                        Reporter.recordLogItem(getClass().getSimpleName(), "", 0, 0, "","sendLossNotification",ImmutableMap.of("win", "" + win, "price", ""+price, "reason", "" + loseReason));
                        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
                        adExposureFailedReason.winEcpm = winEcmp;
                        // The loss, with code 2, goes to the self-rendered ad if one exists and
                        // otherwise to the template feed ad.
                        if (ad != null) {
                            ad.reportAdExposureFailed(2, adExposureFailedReason);
                        } else {
                            feedAd.reportAdExposureFailed(2, adExposureFailedReason);
                        }
                    }

                }
            }
        });

        // Invoked immediately after queueing, whether or not the SDK notification has run yet.
        super.receiveBidResult(win, misePrice, loseReason, extra);
    }
}
