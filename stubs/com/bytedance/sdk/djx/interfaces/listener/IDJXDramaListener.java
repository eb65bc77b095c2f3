// Stand-in for the short-drama SDK's player listener (com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener).
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.List;
import java.util.Map;

public abstract class IDJXDramaListener {
    public void onDJXRequestStart(Map<String, Object> map) {}
    public void onDJXRequestSuccess(List<Map<String, Object>> list) {}
    public void onDJXRequestFail(int code, String msg, Map<String, Object> map) {}
    public void onDJXPageChange(int index, Map<String, Object> map) {}
    public void onDJXClose() {}
    public void onDJXVideoPlay(Map<String, Object> map) {}
    public void onDJXVideoPause(Map<String, Object> map) {}
    public void onDJXVideoContinue(Map<String, Object> map) {}
    public void onDJXVideoOver(Map<String, Object> map) {}
    public void onDJXVideoCompletion(Map<String, Object> map) {}
    public void onDramaSwitch(Map<String, Object> map) {}
    public void onDurationChange(long progress) {}
}
