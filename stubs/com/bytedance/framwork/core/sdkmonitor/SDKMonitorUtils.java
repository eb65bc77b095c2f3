// Stand-in for ByteDance's SDK monitor registry (com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils): one monitor per app id, no network.
package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> MONITORS = new HashMap<>();

    public static void setConfigUrl(String aid, List<String> urls) {}

    public static void setDefaultReportUrl(String aid, List<String> urls) {}

    public static synchronized void initMonitor(Context context, String aid, JSONObject commonParams, SDKMonitor.IGetExtendParams extendParams) {
        MONITORS.put(aid, new SDKMonitor());
    }

    public static synchronized SDKMonitor getInstance(String aid) {
        SDKMonitor m = MONITORS.get(aid);
        if (m == null) MONITORS.put(aid, m = new SDKMonitor());
        return m;
    }
}
