// Stand-in for the Baidu CyberPlayer audio recorder (com.baidu.cyberplayer.sdk.recorder.CyberAudioRecorder): no native core, no network.
package com.baidu.cyberplayer.sdk.recorder;

public abstract class CyberAudioRecorder {
}
