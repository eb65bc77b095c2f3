// Stand-in for the Baidu CyberPlayer version (com.baidu.cyberplayer.sdk.CyberVersion): no native core, no network.
package com.baidu.cyberplayer.sdk;

public final class CyberVersion {
    public static String getSDKVersionInternal() { return ""; }
}
