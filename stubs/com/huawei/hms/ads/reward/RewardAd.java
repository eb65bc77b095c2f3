// Stand-in for the Huawei HMS ads SDK reward ad: loads at once; showing reports shown, rewarded, closed.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private boolean loaded;

    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        loaded = true;
        listener.onRewardedLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setRewardVerifyConfig(RewardVerifyConfig config) {
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onRewardAdOpened();
        // Rewards with no video played, unlike the SDK, which rewards after viewing.
        listener.onRewarded(new Reward() {
        });
        listener.onRewardAdClosed();
    }
}
