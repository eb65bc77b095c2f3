// Stand-in for the Baidu CyberPlayer player config (com.baidu.media.playerconfig.PlayerConfigManagerInternal): no native core, no network.
package com.baidu.media.playerconfig;

public final class PlayerConfigManagerInternal {
    private static final PlayerConfigManagerInternal INSTANCE = new PlayerConfigManagerInternal();
    private String config = "";

    public static PlayerConfigManagerInternal getInstance() { return INSTANCE; }
    public void updatePlayerConfig(String config) { this.config = config; }
}
