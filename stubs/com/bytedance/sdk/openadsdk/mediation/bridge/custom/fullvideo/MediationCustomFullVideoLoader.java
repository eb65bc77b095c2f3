// Stand-in for the GroMore mediation SDK: base of a custom ad network's full-screen video adapter.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

public abstract class MediationCustomFullVideoLoader extends MediationCustomLoader {
    // The app's listener of the full-screen ad this adapter serves, set when it is shown.
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener;

    public abstract void showAd(Activity activity);

    public void callFullVideoAdShow() {
        listener.onAdShow();
    }

    public void callFullVideoAdClick() {
        listener.onAdVideoBarClick();
    }

    public void callFullVideoSkippedVideo() {
        listener.onSkippedVideo();
    }

    public void callFullVideoComplete() {
        listener.onVideoComplete();
    }

    public void callFullVideoError() {
    }

    public void callFullVideoAdClosed() {
        listener.onAdClose();
    }
}
