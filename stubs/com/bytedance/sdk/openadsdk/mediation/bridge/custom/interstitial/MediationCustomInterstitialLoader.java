// Stand-in for the GroMore mediation SDK: base of a custom ad network's interstitial adapter.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

public abstract class MediationCustomInterstitialLoader extends MediationCustomLoader {
    // The app's listener of the full-screen ad this adapter serves, set when it is shown.
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener;

    public abstract void showAd(Activity activity);

    public void callInterstitialShow() {
        listener.onAdShow();
    }

    public void callInterstitialAdClick() {
        listener.onAdVideoBarClick();
    }

    public void callInterstitialClosed() {
        listener.onAdClose();
    }
}
