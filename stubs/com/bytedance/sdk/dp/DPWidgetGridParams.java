// Stand-in for the content SDK's grid widget parameters (com.bytedance.sdk.dp.DPWidgetGridParams).
package com.bytedance.sdk.dp;

public class DPWidgetGridParams {
    public String adDrawCodeId, nativeAdDrawCodeId;
    public IDPGridListener listener;
    public IDPAdListener adListener;

    public static DPWidgetGridParams obtain() { return new DPWidgetGridParams(); }
    public DPWidgetGridParams adDrawCodeId(String v) { adDrawCodeId = v; return this; }
    public DPWidgetGridParams nativeAdDrawCodeId(String v) { nativeAdDrawCodeId = v; return this; }
    public DPWidgetGridParams listener(IDPGridListener l) { listener = l; return this; }
    public DPWidgetGridParams adListener(IDPAdListener l) { adListener = l; return this; }
}
