// Stand-in for the Baidu CyberPlayer play quality monitor (com.baidu.media.duplayer.monitor.DuplayerQualityMonitorManager): no native core, no network.
package com.baidu.media.duplayer.monitor;

import java.util.Map;

public final class DuplayerQualityMonitorManager {
    private static final DuplayerQualityMonitorManager INSTANCE = new DuplayerQualityMonitorManager();

    public static DuplayerQualityMonitorManager getInstance() { return INSTANCE; }
    public void init(String configPath, boolean mediaProcess) {}
    public int getPlayQualityScore(String type, int width, int height, int codecType, Map<String, String> options) { return -1; }
    public int getDevicePlayQualityHDRSupported(int hdrType, int width, int height) { return 0; }
}
