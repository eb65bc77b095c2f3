// Stand-in for the short-drama SDK's login router (com.bytedance.sdk.djx.IDJXRouter).
package com.bytedance.sdk.djx;

public interface IDJXRouter {
    void onLogin(IDJXService.IDJXCallback<Boolean> callback);
}
