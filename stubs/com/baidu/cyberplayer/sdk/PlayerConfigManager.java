// Stand-in for the Baidu CyberPlayer player config (com.baidu.cyberplayer.sdk.PlayerConfigManager): no native core, no network.
package com.baidu.cyberplayer.sdk;

public final class PlayerConfigManager {
    private static final PlayerConfigManager INSTANCE = new PlayerConfigManager();
    private String merged = "";

    public static PlayerConfigManager getInstance() { return INSTANCE; }
    public String getPlayConfigMerged() { return merged; }
}
