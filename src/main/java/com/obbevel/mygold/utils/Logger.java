/*
 * Gates Android logging on one flag that is computed on first use and cached in static fields.
 * Every log method checks isDebugEnabled before it writes anything.
 */
package com.obbevel.mygold.utils;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {
    public static boolean debugEnabled;
    public static boolean initialized;

    public static void logDebug(String tag, String message) {
        if (isDebugEnabled()) {
            Log.d(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (isDebugEnabled()) {
            Log.e(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (isDebugEnabled()) {
            Log.i(tag, message);
        }
    }

    public static boolean isDebugEnabled() {
        if (!initialized) {
            // The two literals differ, so the flag is false and each log method writes nothing.
            debugEnabled = TextUtils.equals("vivo", "dev");
            initialized = true;
        }
        return debugEnabled;
    }

    public static void logWarn(String tag, String message) {
        if (isDebugEnabled()) {
            Log.w(tag, message);
        }
    }
}
