// Stand-in for the Baidu CyberPlayer device info (com.baidu.cyberplayer.sdk.DeviceInfoUtils): no native core, no network.
package com.baidu.cyberplayer.sdk;

import android.os.Build;

public final class DeviceInfoUtils {
    public static String getDeviceModel() { return Build.MODEL; }
}
