// Stand-in for the Baidu CyberPlayer network settings (com.baidu.cyberplayer.sdk.DuMediaNet): no native core, no network.
package com.baidu.cyberplayer.sdk;

public final class DuMediaNet {
    public interface HttpDNS {
    }

    public static int getPCDNType() { return 0; }
}
