// Stand-in for the Baidu CyberPlayer media instance manager (com.baidu.cyberplayer.sdk.MediaInstanceManagerProvider): no native core, no network.
package com.baidu.cyberplayer.sdk;

public interface MediaInstanceManagerProvider {
}
