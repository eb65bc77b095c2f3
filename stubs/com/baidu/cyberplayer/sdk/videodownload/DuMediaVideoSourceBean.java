// Stand-in for the Baidu CyberPlayer download source (com.baidu.cyberplayer.sdk.videodownload.DuMediaVideoSourceBean): no native core, no network.
package com.baidu.cyberplayer.sdk.videodownload;

public class DuMediaVideoSourceBean {
}
