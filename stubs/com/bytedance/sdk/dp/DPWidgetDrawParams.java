// Stand-in for the content SDK's draw-video widget parameters (com.bytedance.sdk.dp.DPWidgetDrawParams).
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    public int adOffset, bottomOffset, titleTopMargin;
    public boolean showGuide, hideClose;
    public View.OnClickListener closeListener;
    public IDPDrawListener listener;
    public IDPAdListener adListener;

    public static DPWidgetDrawParams obtain() { return new DPWidgetDrawParams(); }
    public DPWidgetDrawParams adOffset(int v) { adOffset = v; return this; }
    public DPWidgetDrawParams bottomOffset(int v) { bottomOffset = v; return this; }
    public DPWidgetDrawParams titleTopMargin(int v) { titleTopMargin = v; return this; }
    public DPWidgetDrawParams showGuide(boolean v) { showGuide = v; return this; }
    public DPWidgetDrawParams hideClose(boolean v, View.OnClickListener l) { hideClose = v; closeListener = l; return this; }
    public DPWidgetDrawParams listener(IDPDrawListener l) { listener = l; return this; }
    public DPWidgetDrawParams adListener(IDPAdListener l) { adListener = l; return this; }
}
