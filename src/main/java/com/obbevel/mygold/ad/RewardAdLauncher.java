/*
 * Stores reporting params for the ad helper and optionally shows a waiting toast. It then shows a
 * rewarded ad through RewardAdManager.show, wrapping the caller's callback so the toast is
 * cancelled once the ad is shown or a result arrives.
 */
package com.obbevel.mygold.ad;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obbevel.mygold.chat.AdRewardHelper;

import java.util.Map;

public class RewardAdLauncher {

    /**
     * The params are set before showing, because InterstitialAdManager.reportEvent merges
     * AdRewardHelper's extra params into each event. The wrapper forwards only onFailed, onResult
     * and onShown; onReady, onDismissed and onTip stay base no-ops, so the caller never receives
     * them.
     */
    public static void show(AppCompatActivity currentActivity, String scene, boolean autoNext, Map<String, String> params, RewardAd2.RewardAdCallback callback) {
        AdRewardHelper.setExtraParams(params);
        Toast toast = null;
        if (autoNext) {
            toast = RewardAdManager.createDefaultToast(currentActivity);
        }

        Toast finalToast = toast;
        RewardAd2.RewardAdCallback subCallback = new RewardAd2.RewardAdCallback() {
            @Override
            public void onFailed(String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }

            @Override
            public void onResult(boolean result) {
                if (finalToast != null) {
                    finalToast.cancel();
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onShown() {
                if (finalToast != null) {
                    finalToast.cancel();
                }
                if (callback != null) {
                    callback.onShown();
                }
            }
        };

        RewardAdManager.show(currentActivity, scene, subCallback);


    }
}
