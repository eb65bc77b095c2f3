package com.obbevel.mygold.utils;

import android.content.Context;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Diagnostic logging of the start screens (written to the log only).
 */
public class AnalyticsUtils {

    /** Logs the hardware address of the Wi-Fi interface, when the device exposes one. */
    public static void logMacAddress(String tag, Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || !"wlan0".equals(ni.getName())) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                Log.i(tag, "mac=" + sb);
                return;
            }
            Log.i(tag, "mac unavailable");
        } catch (Exception e) {
            Log.i(tag, "mac unavailable: " + e);
        }
    }

    public static void onDialogDismissed(Object dialog) {
        Log.i("AnalyticsUtils", "dialog dismissed: " + (dialog == null ? "null" : dialog.getClass().getSimpleName()));
    }
}
