// Stand-in for the OPPO ads SDK reward video: loads at once; showing reports shown, reward, closed.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd extends OppoAd {
    private final IRewardVideoAdListener listener;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        ready = true;
        listener.onAdSuccess();
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onVideoPlayStart();
        // Rewards without playing, unlike the SDK, which rewards after the video plays.
        listener.onReward();
        listener.onVideoPlayComplete();
        listener.onVideoPlayClose(0);
    }
}
