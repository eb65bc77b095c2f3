// Stand-in for the Pangle ads SDK reward video: showing it reports shown, reward verified, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private final MediationBaseManager manager = new MediationBaseManager();
    private RewardAdInteractionListener listener;
    MediationCustomRewardVideoLoader custom;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener it does nothing and the ad stays ready. Without an adapter it plays nothing
     * and at once reports show, reward verified, reward arrived and close.
     */
    public void showRewardVideoAd(Activity activity) {
        if (listener == null) {
            return;
        }
        manager.shown();
        if (custom != null) {
            custom.listener = listener;
            custom.showAd(activity);
            return;
        }
        listener.onAdShow();
        listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
        Bundle extra = new Bundle();
        extra.putString("reward_extra_key_reward_name", slot.getRewardName());
        extra.putFloat("reward_extra_key_reward_amount", slot.getRewardAmount());
        listener.onRewardArrived(true, 0, extra);
        listener.onAdClose();
    }
}
