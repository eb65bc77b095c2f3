// Stand-in for the Baidu CyberPlayer PCDN network (com.baidu.media.pcdn.PcdnApi): no native core, no network.
package com.baidu.media.pcdn;

public final class PcdnApi {
    /** No native PCDN: answers failure. */
    public static int nativePcdnInit(String path, long localIp, int type) { return -1; }
}
