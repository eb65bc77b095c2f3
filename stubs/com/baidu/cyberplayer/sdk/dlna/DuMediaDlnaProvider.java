// Stand-in for the Baidu CyberPlayer DLNA provider (com.baidu.cyberplayer.sdk.dlna.DuMediaDlnaProvider): no native core, no network.
package com.baidu.cyberplayer.sdk.dlna;

public interface DuMediaDlnaProvider {
}
