// Stand-in for the short-drama SDK's card widget parameters (com.bytedance.sdk.djx.params.DJXWidgetDramaCardParams).
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaCardListener;

public class DJXWidgetDramaCardParams {
    public interface ClickListener {
        void onClick();
    }

    public int width;
    public boolean autoPlay, hideReplayButton, hideSoundButton, muteDefault;
    public IDJXDramaCardListener listener;
    public ClickListener clickListener;

    public static DJXWidgetDramaCardParams obtain() {
        return new DJXWidgetDramaCardParams();
    }

    public DJXWidgetDramaCardParams width(int v) { width = v; return this; }
    public DJXWidgetDramaCardParams autoPlay(boolean v) { autoPlay = v; return this; }
    public DJXWidgetDramaCardParams hideReplayButton(boolean v) { hideReplayButton = v; return this; }
    public DJXWidgetDramaCardParams hideSoundButton(boolean v) { hideSoundButton = v; return this; }
    public DJXWidgetDramaCardParams muteDefault(boolean v) { muteDefault = v; return this; }
    public DJXWidgetDramaCardParams listener(IDJXDramaCardListener l) { listener = l; return this; }
    public DJXWidgetDramaCardParams clickListener(ClickListener l) { clickListener = l; return this; }
}
