// Stand-in for the GroMore mediation SDK: base of a custom ad network's reward video adapter.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomLoader {
    // The app's listener of the ad this adapter serves, set when it is shown.
    public TTRewardVideoAd.RewardAdInteractionListener listener;

    public abstract void showAd(Activity activity);

    public void callRewardVideoAdShow() {
        listener.onAdShow();
    }

    public void callRewardVideoAdClick() {
        listener.onAdVideoBarClick();
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        listener.onRewardVerify(item.rewardVerify(), (int) item.getAmount(), item.getRewardName(), 0, "");
        Bundle extra = new Bundle();
        extra.putString("reward_extra_key_reward_name", item.getRewardName());
        extra.putFloat("reward_extra_key_reward_amount", item.getAmount());
        listener.onRewardArrived(item.rewardVerify(), 0, extra);
    }

    public void callRewardVideoSkippedVideo() {
        listener.onSkippedVideo();
    }

    public void callRewardVideoComplete() {
        listener.onVideoComplete();
    }

    public void callRewardVideoError() {
        listener.onVideoError();
    }

    public void callRewardVideoAdClosed() {
        listener.onAdClose();
    }
}
