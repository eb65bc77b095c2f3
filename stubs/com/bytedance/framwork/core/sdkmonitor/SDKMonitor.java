// Stand-in for ByteDance's SDK event monitor (com.bytedance.framwork.core.sdkmonitor.SDKMonitor): keeps nothing, sends nothing.
package com.bytedance.framwork.core.sdkmonitor;

import org.json.JSONObject;

import java.util.HashMap;

public class SDKMonitor {
    public interface IGetExtendParams {
        HashMap<String, Object> getCustomNetExtraParams(String serviceName, String logTypeName, String url, HashMap<String, Object> extraParams);
    }

    public void monitorEvent(String serviceName, JSONObject logType, JSONObject category, JSONObject metric) {
    }
}
