/*
 * Wraps a Huawei interstitial ad as a custom interstitial for the mediation framework. load builds
 * the InterstitialAd, maps Huawei's listener callbacks onto the framework's call* methods, and
 * starts an asynchronous load. isReadyCondition and showAd both depend on the shared mAD field, so
 * they only work after a load has succeeded. onDestroy clears that field, after which the loader
 * reports itself as not ready.
 */
package com.obbevel.mygold.ad.huawei;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.google.common.collect.ImmutableMap;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.annotation.GlobalApi;
import com.obbevel.mygold.utils.EventReporter;
import com.obbevel.mygold.utils.Reportable;

import java.util.Map;

import app.ads.EcpmReader;

public class HuaweiCustomerInterstitial extends MediationCustomInterstitialLoader implements Reportable {

    private static final String TAG = "HuaweiInterstitial";
    /**
     * Volatile because the framework can check readiness or show the ad from a different thread
     * than the one that assigned it.
     */
    private volatile InterstitialAd mAD;
    private EcpmReader priceHolder;
    private AdSlot adSlot;

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (mAD != null && mAD.isLoaded()) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * Bidding type 1 is the value this adapter treats as bidding mode.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {

        this.adSlot = adSlot;
        // Each link in this chain can be null, so the reader is only taken when the slot carries
        // an extra-object map.
        if (adSlot != null && adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
            // The "ref" entry must be an EcpmReader, or the cast throws ClassCastException; a
            // missing entry leaves priceHolder null.
            priceHolder = (EcpmReader) adSlot.getMediationAdSlot().getExtraObject().get("ref");
        }

        String slotId = serviceConfig.getADNNetworkSlotId();

        mAD = new InterstitialAd(context);
        mAD.setAdId(slotId);
        // Huawei reports both load results and display events through this one listener, so its
        // callbacks cover the whole life of the ad.
        mAD.setAdListener(new AdListener() {
            @GlobalApi
            public void onAdClicked() {
                callInterstitialAdClick();
            }

            @GlobalApi
            public void onAdClosed() {
                callInterstitialClosed();
            }

            @GlobalApi
            public void onAdFailed(int errorCode) {
                // Forwards Huawei's numeric error code to the framework and also records it as a
                // string under "code".
                callLoadFail(errorCode, "onAdFailed");
                report("InterstitialAd-loadFail","huaweiAd", ImmutableMap.of("code", "" + errorCode));
            }

            @GlobalApi
            public void onAdImpression() {
            }

            @GlobalApi
            public void onAdLeave() {
            }

            @GlobalApi
            public void onAdLoaded() {
                callLoadSuccess();
                report("InterstitialAd-loadSuccess","huaweiAd",null);
            }

            @GlobalApi
            public void onAdOpened() {
                callInterstitialShow();
            }
        });

        AdParam adParam = new AdParam.Builder().build();
        mAD.loadAd(adParam);
        // Recorded right after the request is sent, before the load succeeds or fails.
        report("InterstitialAd-load","huaweiAd",null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");

        // After this, isReadyCondition returns AD_IS_NOT_READY and showAd does nothing.
        mAD = null;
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

    public void report(String event, String scene, Map data) {
        EventReporter.reportEvent(this, event, scene, data);
    }

    @Override
    public void showAd(Activity activity) {
        Log.i(TAG, "自定义的showAd");
        // When no ad has loaded, the call returns without showing anything and without any
        // callback.
        if (mAD != null && mAD.isLoaded()) {
            mAD.show(activity);
        }
    }
}
