/*
 * Contract for a rewarded ad held by RewardAdManager's slots. The slots call show both to load
 * ahead of time (playToast false, empty scene) and to display the ad, and they read status through
 * isLoading, isClosed and isReady.
 */
package com.obbevel.mygold.ad;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface RewardAd2 {
    /**
     * Subclasses must implement onResult, onFailed and onShown; the other three are no-ops unless
     * overridden.
     */
    abstract class RewardAdCallback {
        public abstract void onResult(boolean result);
        public abstract void onFailed(String message);


        public void onReady(boolean ready) {
        }

        public abstract void onShown();

        public void onDismissed() {

        }

        public void onTip(String message) {
        }
    }

    boolean isLoading();

    boolean isClosed();

    boolean isReady();

    void destroy();

    void show(@NonNull Activity activity, String scene, RewardAd2.RewardAdCallback callback, boolean playToast);

    String getAdId();

    float getEcpm();
}
