// Stand-in for the content SDK's news widget parameters (com.bytedance.sdk.dp.DPWidgetNewsParams).
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
    public String adNewsListCodeId, adNewsFirstCodeId, adNewsSecondCodeId, adVideoFirstCodeId, adVideoSecondCodeId, adRelatedCodeId, adNewsDrawCodeId;
    public boolean allowDetailScreenOn;
    public IDPNewsListener listener;

    public static DPWidgetNewsParams obtain() { return new DPWidgetNewsParams(); }
    public DPWidgetNewsParams adNewsListCodeId(String v) { adNewsListCodeId = v; return this; }
    public DPWidgetNewsParams adNewsFirstCodeId(String v) { adNewsFirstCodeId = v; return this; }
    public DPWidgetNewsParams adNewsSecondCodeId(String v) { adNewsSecondCodeId = v; return this; }
    public DPWidgetNewsParams adVideoFirstCodeId(String v) { adVideoFirstCodeId = v; return this; }
    public DPWidgetNewsParams adVideoSecondCodeId(String v) { adVideoSecondCodeId = v; return this; }
    public DPWidgetNewsParams adRelatedCodeId(String v) { adRelatedCodeId = v; return this; }
    public DPWidgetNewsParams adNewsDrawCodeId(String v) { adNewsDrawCodeId = v; return this; }
    public DPWidgetNewsParams allowDetailScreenOn(boolean v) { allowDetailScreenOn = v; return this; }
    public DPWidgetNewsParams listener(IDPNewsListener l) { listener = l; return this; }
}
