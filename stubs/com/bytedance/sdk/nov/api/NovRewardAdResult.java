// Stand-in for the novel SDK's reward result (com.bytedance.sdk.nov.api.NovRewardAdResult).
package com.bytedance.sdk.nov.api;

import java.util.Map;

public class NovRewardAdResult {
    public final boolean success;
    public final Map<String, Object> extra;

    public NovRewardAdResult(boolean success, Map<String, Object> extra) {
        this.success = success;
        this.extra = extra;
    }
}
