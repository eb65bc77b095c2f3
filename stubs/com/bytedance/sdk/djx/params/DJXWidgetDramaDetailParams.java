// Stand-in for the short-drama SDK's player widget parameters (com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams).
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public class DJXWidgetDramaDetailParams {
    public long id;
    public int index;
    public DJXDramaDetailConfig detailConfig;

    public static DJXWidgetDramaDetailParams obtain(long id, int index, DJXDramaDetailConfig config) {
        DJXWidgetDramaDetailParams p = new DJXWidgetDramaDetailParams();
        p.id = id;
        p.index = index;
        p.detailConfig = config;
        return p;
    }
}
