// Stand-in for the Baidu Mobads SDK: AdSettings.
package com.baidu.mobads.sdk.api;

public class AdSettings {
    public static String getSDKVersion() {
        // Always answers "0" here, where the SDK answers its own version string.
        return "0";
    }
}
