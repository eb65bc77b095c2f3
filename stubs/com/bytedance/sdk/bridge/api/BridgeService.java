// Stand-in for ByteDance's JS bridge service interface (com.bytedance.sdk.bridge.api.BridgeService).
package com.bytedance.sdk.bridge.api;

public interface BridgeService {
    void reportErrorInfo(String tag, String msg);
}
