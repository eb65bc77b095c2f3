// Stand-in for the Baidu Mobads SDK splash: loads at once; showing adds a blank view and reports closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends BaiduAd {
    private final Context context;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        ready = true;
        listener.onADLoaded();
        listener.onAdCacheSuccess();
    }

    public void show(ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        container.addView(new View(context));
        listener.onAdPresent();
        listener.onAdExposed();
        listener.onAdDismissed();
    }
}
