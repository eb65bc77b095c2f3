// Stand-in for the Baidu CyberPlayer RTC part (com.baidu.cyberplayer.sdk.rtc.RTCVideoViewProvider): no native core, no network.
package com.baidu.cyberplayer.sdk.rtc;

public interface RTCVideoViewProvider {
}
