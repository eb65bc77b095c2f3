// Stand-in for the OPPO ads SDK splash: ready right after construction; showing adds a blank view and reports closed.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class HotSplashAd extends OppoAd {
    private final IHotSplashListener listener;

    public HotSplashAd(Context context, String posId, final IHotSplashListener listener, SplashAdParams params) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(new View(activity));
        listener.onAdShow("");
        listener.onAdDismissed();
    }
}
