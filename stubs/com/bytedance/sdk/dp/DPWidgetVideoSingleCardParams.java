// Stand-in for the content SDK's single video card parameters (com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams).
package com.bytedance.sdk.dp;

public class DPWidgetVideoSingleCardParams {
    public boolean hidePlay, hideTitle, hideBottomInfo;
    public int coverHeight, coverWidth;
    public IDPVideoSingleCardListener listener;
    public IDPAdListener adListener;

    public static DPWidgetVideoSingleCardParams obtain() { return new DPWidgetVideoSingleCardParams(); }
    public DPWidgetVideoSingleCardParams hidePlay(boolean v) { hidePlay = v; return this; }
    public DPWidgetVideoSingleCardParams hideTitle(boolean v) { hideTitle = v; return this; }
    public DPWidgetVideoSingleCardParams hideBottomInfo(boolean v) { hideBottomInfo = v; return this; }
    public DPWidgetVideoSingleCardParams coverHeight(int v) { coverHeight = v; return this; }
    public DPWidgetVideoSingleCardParams coverWidth(int v) { coverWidth = v; return this; }
    public DPWidgetVideoSingleCardParams listener(IDPVideoSingleCardListener l) { listener = l; return this; }
    public DPWidgetVideoSingleCardParams adListener(IDPAdListener l) { adListener = l; return this; }
}
