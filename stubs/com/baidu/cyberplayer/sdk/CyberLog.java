// Stand-in for the Baidu CyberPlayer log (com.baidu.cyberplayer.sdk.CyberLog): no native core, no network.
package com.baidu.cyberplayer.sdk;

import android.util.Log;

public final class CyberLog {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
