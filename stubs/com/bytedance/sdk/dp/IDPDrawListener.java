// Stand-in for the content SDK's draw-video listener (com.bytedance.sdk.dp.IDPDrawListener).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDrawListener extends DPListener {
    public void onDPRefreshFinish() {}
    public void onDPPageChange(int position) {}
    public void onDPClose() {}
    public void onDPReportResult(boolean isSuccess) {}
    public void onDPReportResult(boolean isSuccess, Map<String, Object> map) {}
}
