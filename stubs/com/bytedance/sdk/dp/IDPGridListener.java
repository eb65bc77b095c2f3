// Stand-in for the content SDK's grid listener (com.bytedance.sdk.dp.IDPGridListener).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPGridListener extends DPListener {
    public void onDPRefreshFinish() {}
    public void onDPClientShow(Map<String, Object> map) {}
    public void onDPGridItemClick(Map<String, Object> map) {}
    public void onDPReportResult(boolean isSuccess, Map<String, Object> map) {}
}
