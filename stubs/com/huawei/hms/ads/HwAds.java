// Stand-in for the Huawei HMS ads SDK: HwAds (init does nothing offline).
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }

    public static String getSDKVersion() {
        // Fixed "0", not real version.
        return "0";
    }

    public static void setAppInstalledNotify(boolean notify) {
    }
}
