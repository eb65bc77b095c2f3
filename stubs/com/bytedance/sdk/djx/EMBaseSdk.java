// Stand-in for the Pangle content SDK base entry (com.bytedance.sdk.djx.EMBaseSdk), sharing DJXSdk's state.
package com.bytedance.sdk.djx;

public final class EMBaseSdk {
    public static boolean isStartSuccess() {
        return DJXSdk.isStartSuccess();
    }

    public static IDJXService service() {
        return DJXSdk.service();
    }
}
