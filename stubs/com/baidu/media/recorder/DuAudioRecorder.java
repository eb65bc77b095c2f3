// Stand-in for the Baidu CyberPlayer audio recorder core (com.baidu.media.recorder.DuAudioRecorder): no native core, no network.
package com.baidu.media.recorder;

import com.baidu.cyberplayer.sdk.recorder.CyberAudioRecorder;

public class DuAudioRecorder extends CyberAudioRecorder {
}
