package com.obbevel.mygold.utils;

import android.content.Context;
import android.os.Build;

/**
 * One line describing the device for error reports.
 */
public final class DeviceInfo {

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"
                + ", " + DeviceInfoUtils.getNetworkType(context) + ", " + DeviceInfoUtils.getAppChannel(context);
    }
}
