// Stand-in for the Baidu Mobads SDK full-screen video: loads at once; showing reports shown, then closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd extends BaiduAd {
    final FullScreenVideoAdListener listener;

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playProgress);

        void onAdLoaded();
    }

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = true;
        listener.onAdLoaded();
        listener.onVideoDownloadSuccess();
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        // Every callback fires before show() returns, with full progress, whereas the SDK plays
        // the ad on its own screen and reports these later.
        listener.onAdShow();
        verify();
        listener.playCompletion();
        listener.onAdClose(1f);
    }

    void verify() {
    }
}
