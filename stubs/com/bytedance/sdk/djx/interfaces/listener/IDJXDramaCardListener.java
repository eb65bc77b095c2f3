// Stand-in for the short-drama SDK's card listener (com.bytedance.sdk.djx.interfaces.listener.IDJXDramaCardListener).
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXDramaCardListener {
    public void onDJXVideoPlay(Map<String, Object> map) {}
    public void onDJXVideoPause(Map<String, Object> map) {}
    public void onDJXVideoContinue(Map<String, Object> map) {}
    public void onDJXVideoCompletion(Map<String, Object> map) {}
}
