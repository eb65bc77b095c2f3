// Stand-in for the Pangle ads SDK splash ad: a blank view that reports shown, then closed, or the view a custom adapter shows in it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    private final View splashView;
    private final MediationBaseManager manager = new MediationBaseManager();
    MediationCustomSplashLoader custom;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        splashView = new FrameLayout(context);
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashAdListener(final SplashAdListener listener) {
        if (custom != null) {
            custom.ad = this;
            custom.listener = listener;
        }
        // The blank splash closes on the next main-loop turn after it is attached, with no
        // countdown; the real splash stays until it is skipped or its countdown ends.
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                splashView.removeOnAttachStateChangeListener(this);
                manager.shown();
                if (custom != null) {
                    custom.showAd((FrameLayout) splashView);
                    return;
                }
                listener.onSplashAdShow(CSJSplashAd.this);
                splashView.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSplashAdClose(CSJSplashAd.this, 2);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
