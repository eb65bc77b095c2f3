// Stand-in for the short-drama SDK's reward result (com.bytedance.sdk.djx.DJXRewardAdResult).
package com.bytedance.sdk.djx;

import java.util.Map;

public class DJXRewardAdResult {
    public final boolean success;
    public final Map<String, Object> extra;

    public DJXRewardAdResult(boolean success, Map<String, Object> extra) {
        this.success = success;
        this.extra = extra;
    }
}
