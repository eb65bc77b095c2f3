// Stand-in for the Pangle ads SDK feed ad: an express blank view that renders at once, or the custom adapter's ad it serves.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

public class TTFeedAd extends TTNativeAd {
    private MediationExpressRenderListener renderListener;
    MediationCustomNativeAd custom;

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public TTFeedAd(Context context) {
        super(context);
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    /**
     * Ignored here, so no video callback ever fires; the real feed ad reports video load, play and
     * progress to it.
     */
    public void setVideoAdListener(VideoAdListener listener) {
    }

    public View getAdView() {
        return custom != null ? custom.getExpressView() : adView;
    }

    public void render() {
        final MediationExpressRenderListener listener = renderListener;
        if (listener == null) {
            return;
        }
        if (custom != null) {
            custom.listener = listener;
            custom.render();
            return;
        }
        listener.onRenderSuccess(adView, View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED, true);
        whenShown(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
