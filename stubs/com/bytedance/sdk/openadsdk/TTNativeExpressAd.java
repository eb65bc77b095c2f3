// Stand-in for the Pangle ads SDK banner express ad: a blank view, reported shown once on screen.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd {
    private final View adView;
    private final MediationBaseManager manager = new MediationBaseManager();

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public TTNativeExpressAd(Context context) {
        adView = TTNativeAd.blankView(context);
    }

    public View getExpressAdView() {
        return adView;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    /**
     * Reports only onAdShow with type 0, on first attach. onRenderSuccess and onAdClicked never
     * come, unlike the SDK.
     */
    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                adView.removeOnAttachStateChangeListener(this);
                listener.onAdShow(adView, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void destroy() {
        manager.destroy();
    }
}
