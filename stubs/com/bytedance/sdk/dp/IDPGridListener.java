// Stand-in for the content SDK's grid listener (com.bytedance.sdk.dp.IDPGridListener).
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPGridListener {
    public void onDPRequestStart(Map<String, Object> map) {}
    public void onDPRequestSuccess(List<Map<String, Object>> list) {}
    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {}
    public void onDPRefreshFinish() {}
    public void onDPClientShow(Map<String, Object> map) {}
    public void onDPGridItemClick(Map<String, Object> map) {}
    public void onDPVideoPlay(Map<String, Object> map) {}
    public void onDPVideoPause(Map<String, Object> map) {}
    public void onDPVideoContinue(Map<String, Object> map) {}
    public void onDPVideoOver(Map<String, Object> map) {}
    public void onDPVideoCompletion(Map<String, Object> map) {}
    public void onDPClickAvatar(Map<String, Object> map) {}
    public void onDPClickAuthorName(Map<String, Object> map) {}
    public void onDPClickComment(Map<String, Object> map) {}
    public void onDPClickLike(boolean isLike, Map<String, Object> map) {}
    public void onDPReportResult(boolean isSuccess, Map<String, Object> map) {}
}
