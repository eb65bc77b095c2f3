// Stand-in for the Baidu CyberPlayer kernel network (com.baidu.media.kernelnet.KernelNetApi): no native core, no network.
package com.baidu.media.kernelnet;

public final class KernelNetApi {
    /** No native network kernel: answers failure. */
    public static int nativeKernelNetInit(long localIp) { return -1; }
}
