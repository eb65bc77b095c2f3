// Stand-in for the content SDK's single video card listener (com.bytedance.sdk.dp.IDPVideoSingleCardListener).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPVideoSingleCardListener extends DPListener {
    public void onDPClientShow(Map<String, Object> map) {}
    public void onDPClick(Map<String, Object> map) {}
    public void onDPPageStateChanged(DPPageState state) {}
}
