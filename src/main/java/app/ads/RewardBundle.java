/*
 * Copies the reward result out of a Bundle when constructed: error code and message, reward name,
 * amount and propose value. Only the name and amount have getters. Missing keys read as 0, 0.0 or
 * null, which are the Bundle defaults.
 */
package app.ads;

import android.os.Bundle;

public class RewardBundle {
    private int errorCode;
    private String errorMessage;
    private String rewardName;
    private float rewardAmount;
    private float rewardPropose;

    public RewardBundle(Bundle bundle) {
        this.errorCode = bundle.getInt("reward_extra_key_error_code");
        this.errorMessage = bundle.getString("reward_extra_key_error_msg");
        this.rewardName = bundle.getString("reward_extra_key_reward_name");
        this.rewardAmount = bundle.getFloat("reward_extra_key_reward_amount");
        this.rewardPropose = bundle.getFloat("reward_extra_key_reward_propose");
    }

    public String getRewardName() {
        return this.rewardName;
    }

    public float getRewardAmount() {
        return this.rewardAmount;
    }
}
