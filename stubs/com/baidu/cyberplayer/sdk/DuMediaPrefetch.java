// Stand-in for the Baidu CyberPlayer prefetch (com.baidu.cyberplayer.sdk.DuMediaPrefetch): no native core, no network.
package com.baidu.cyberplayer.sdk;

public final class DuMediaPrefetch {
    public interface OnPrefetchListener {
    }
}
