// Stand-in for the Baidu Mobads SDK interstitial: loads at once; showing reports shown, then closed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;

public class ExpressInterstitialAd extends BaiduAd {
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Activity activity, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = true;
        listener.onADLoaded();
        listener.onAdCacheSuccess();
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onADExposed();
        listener.onAdClose();
    }
}
