/*
 * Answers whether privacy consent is stored in MMKV and whether runtime permissions are granted to
 * the app.
 */
package com.obbevel.mygold.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.mmkv.MMKV;

public class PermissionUtils {
    public static boolean isPrivacyAgreed() {
        // Only the value 1 counts as agreed; a missing key reads as 0.
        return MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null).decodeInt("privacyAgreed", 0) == 1;
    }

    public static boolean hasLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Before Android 6.0 permissions are granted at install time, so every check returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }
}
