// Stand-in for the novel SDK's story-home parameters (com.bytedance.sdk.nov.api.params.NovWidgetHomeParams).
package com.bytedance.sdk.nov.api.params;

import com.bytedance.sdk.nov.api.iface.INovHomeListener;

public class NovWidgetHomeParams {
    public final NovReaderConfig config;
    public boolean canPullRefresh;
    public int topOffset;
    public INovHomeListener homeListener;

    public NovWidgetHomeParams(NovReaderConfig config) {
        this.config = config;
    }

    public void setCanPullRefresh(boolean v) { canPullRefresh = v; }
    public void setTopOffset(int v) { topOffset = v; }
    public void setHomeListener(INovHomeListener l) { homeListener = l; }
}
