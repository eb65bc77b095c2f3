// Stand-in for the novel SDK's chapter unlock listener (com.bytedance.sdk.nov.api.iface.INovUnlockListener).
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.NovRewardAdResult;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;

public interface INovUnlockListener {
    interface CustomAdCallback {
        void onShow(String cpm);

        void onRewardVerify(NovRewardAdResult result);
    }

    enum UnlockErrorStatus { UNLOCK_FAILED }

    void onUnlockStart(NovStory story, NovPage page);

    void onShowCustomAd(CustomAdCallback callback);

    void onUnlockEnd(boolean success, UnlockErrorStatus status, NovStory story, NovPage page);
}
