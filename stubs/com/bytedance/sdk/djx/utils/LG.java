// Stand-in for the short-drama SDK's logger (com.bytedance.sdk.djx.utils.LG).
package com.bytedance.sdk.djx.utils;

import android.util.Log;

public final class LG {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
