// Stand-in for the Baidu Mobads SDK reward video: loads at once; showing reports shown, reward verified, closed.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class RewardVideoAd extends FullScreenVideoAd {
    public interface RewardVideoAdListener extends FullScreenVideoAdListener {
        void onRewardVerify(boolean verified);
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        super(context, adPlaceId, listener);
    }

    @Override
    void verify() {
        ((RewardVideoAdListener) listener).onRewardVerify(true);
    }
}
