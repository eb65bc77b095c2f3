// Stand-in for the Umeng common SDK: DeviceConfig; every device id comes back empty.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;

/**
 * Each getter returns a fixed value; Umeng's reads the device's identifiers.
 */
public class DeviceConfig {
    public static String getAndroidId(Context context) {
        return "";
    }

    public static String getDeviceId(Context context) {
        return "";
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getMac(Context context) {
        return "";
    }
}
