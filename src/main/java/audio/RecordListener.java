/*
 * One recording runs through these callbacks from the hint popup to its dismissal; onRecordStart
 * and onStartRecord are separate calls, the first for the popup and the second once the recorder
 * runs.
 */
package audio;

import android.net.Uri;

/**
 * What AudioRecorder tells the screen while a voice message is recorded: the hint popup, the
 * volume and the countdown, and the recorded file.
 */
public interface RecordListener {
    /** Recording began: show the hint popup. */
    void onRecordStart();

    /** The recorder is running. */
    void onStartRecord();

    /** The finished recording and its length in seconds. */
    void onRecordFinish(Uri audioPath, int duration);

    /**
     * Reported when the recording is judged too short; unlike onRecordFinish, no path or duration
     * is passed.
     */
    void onRecordTooShort();

    void onVolumeTooLow();

    /** Volume level, 0 and up (each 5 is one step of the volume icon). */
    void onVolumeChanged(int volume);

    /** Seconds left before the recording stops by itself. */
    void onTimerTick(int second);

    /** The finger left the button: releasing now cancels. */
    void onCancelZoneEntered();

    /** The finger came back: releasing now sends. */
    void onReturnToNormal();

    /** The hint popup goes away. */
    void onRecordDismiss();
}
