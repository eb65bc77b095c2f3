// Stand-in for the Baidu CyberPlayer prefetch options (com.baidu.cyberplayer.sdk.remote.DuMediaPrefetchOptions): no native core, no network.
package com.baidu.cyberplayer.sdk.remote;

import java.util.HashMap;
import java.util.Map;

public class DuMediaPrefetchOptions {
    private final Map<String, String> options = new HashMap<>();

    public Map<String, String> getOptions() { return options; }
}
