// Stand-in for the Kuaishou ads SDK entry point: start reports success at once; ads load at once.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static void start() {
        if (config != null && config.startCallback != null) {
            config.startCallback.onSuccess();
        }
    }

    /**
     * Always "0" here, unlike the SDK, which returns its version string.
     */
    public static String getSDKVersion() {
        return "0";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
