// Stand-in for the short-drama SDK's ad listener (com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener).
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXAdListener {
    public void onDJXAdRequest(Map<String, Object> map) {}
    public void onDJXAdRequestSuccess(Map<String, Object> map) {}
    public void onDJXAdRequestFail(int code, String msg, Map<String, Object> map) {}
    public void onDJXAdFillFail(Map<String, Object> map) {}
    public void onDJXAdShow(Map<String, Object> map) {}
    public void onDJXAdPlayStart(Map<String, Object> map) {}
    public void onDJXAdPlayPause(Map<String, Object> map) {}
    public void onDJXAdPlayContinue(Map<String, Object> map) {}
    public void onDJXAdPlayComplete(Map<String, Object> map) {}
    public void onDJXAdClicked(Map<String, Object> map) {}
}
