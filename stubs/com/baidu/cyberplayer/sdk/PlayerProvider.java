// Stand-in for the Baidu CyberPlayer player (com.baidu.cyberplayer.sdk.PlayerProvider): no native core, no network.
package com.baidu.cyberplayer.sdk;

public interface PlayerProvider {
}
