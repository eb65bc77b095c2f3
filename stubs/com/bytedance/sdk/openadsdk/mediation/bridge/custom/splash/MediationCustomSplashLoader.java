// Stand-in for the GroMore mediation SDK: base of a custom ad network's splash adapter.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

public abstract class MediationCustomSplashLoader extends MediationCustomLoader {
    // The splash ad this adapter serves and the app's listener of it, set when the app listens.
    public CSJSplashAd ad;
    public CSJSplashAd.SplashAdListener listener;

    public abstract void showAd(ViewGroup container);

    public void callSplashAdShow() {
        listener.onSplashAdShow(ad);
    }

    public void callSplashAdClicked() {
        listener.onSplashAdClick(ad);
    }

    public void callSplashAdSkip() {
        listener.onSplashAdClose(ad, 1);
    }

    public void callSplashAdDismiss() {
        listener.onSplashAdClose(ad, 2);
    }
}
