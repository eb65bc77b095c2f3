// Stand-in for the novel SDK's home listener (com.bytedance.sdk.nov.api.iface.INovHomeListener).
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.Map;

public interface INovHomeListener {
    void onItemClick(NovStory item, Map<String, ?> viewTypes);
}
