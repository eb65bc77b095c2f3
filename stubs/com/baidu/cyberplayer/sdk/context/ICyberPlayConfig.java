// Stand-in for the Baidu CyberPlayer play config (com.baidu.cyberplayer.sdk.context.ICyberPlayConfig): no native core, no network.
package com.baidu.cyberplayer.sdk.context;

public interface ICyberPlayConfig {
    String getConfigContent();

    String getConfigFileName();
}
