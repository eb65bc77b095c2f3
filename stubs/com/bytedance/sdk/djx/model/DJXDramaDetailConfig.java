// Stand-in for the short-drama SDK's player settings (com.bytedance.sdk.djx.model.DJXDramaDetailConfig).
package com.bytedance.sdk.djx.model;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

public class DJXDramaDetailConfig {
    public DJXDramaUnlockAdMode mode;
    public int freeSet;
    public IDJXDramaUnlockListener unlockListener;
    public IDJXDramaListener listener;
    public IDJXAdListener adListener;
    public View.OnClickListener backListener;
    public int bottomOffset, scriptTipsTopMargin;
    public boolean hideTopInfo, hideBack, hideBottomInfo, hideMore, hideRewardDialog;

    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode mode, int freeSet, IDJXDramaUnlockListener unlockListener) {
        DJXDramaDetailConfig c = new DJXDramaDetailConfig();
        c.mode = mode;
        c.freeSet = freeSet;
        c.unlockListener = unlockListener;
        return c;
    }

    public DJXDramaDetailConfig setBottomOffset(int v) { bottomOffset = v; return this; }
    public DJXDramaDetailConfig setScriptTipsTopMargin(int v) { scriptTipsTopMargin = v; return this; }
    public DJXDramaDetailConfig hideTopInfo(boolean v) { hideTopInfo = v; return this; }
    public DJXDramaDetailConfig hideBack(boolean v, View.OnClickListener l) { hideBack = v; backListener = l; return this; }
    public DJXDramaDetailConfig hideBottomInfo(boolean v) { hideBottomInfo = v; return this; }
    public DJXDramaDetailConfig hideMore(boolean v) { hideMore = v; return this; }
    public DJXDramaDetailConfig hideRewardDialog(boolean v) { hideRewardDialog = v; return this; }
    public DJXDramaDetailConfig listener(IDJXDramaListener l) { listener = l; return this; }
    public DJXDramaDetailConfig adListener(IDJXAdListener l) { adListener = l; return this; }
}
