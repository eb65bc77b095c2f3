/*
 * Runs a MediaRecorder from a singleton tied to the application context, with a main-thread
 * Handler that polls it every 100 ms. startRecording creates the file and starts the polling. tick
 * tracks the peak amplitude, reports the volume or the last ten seconds, and stops at the maximum
 * duration. The two hint methods switch the cancel flag on and off. stopRecording ends the polling
 * and decides what the listener receives, while release drops a recording without calling the
 * listener.
 */
package audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Records one voice message at a time into an AMR file in the output directory. The press on the
 * talk button starts it, sliding off the button arms cancel, and the release stops it: the file
 * goes to the listener unless it was cancelled, shorter than a second or silent.
 */
public class AudioRecorder {
    private static final int TICK_MS = 100;
    private static final int COUNTDOWN_SECONDS = 10;
    private static AudioRecorder instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordListener listener;
    /**
     * tick stops the recording once the whole seconds elapsed reach this value.
     */
    private int maxDuration = 60;
    /**
     * When null, recordings go to the app's cache directory.
     */
    private String outputPath;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean cancel;
    private int peak;

    private AudioRecorder(Context context) {
        // Keeping the application context means the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AudioRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecorder(context);
        }
        return instance;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /** The longest recording, in seconds. */
    public void setMaxDuration(int seconds) {
        this.maxDuration = seconds;
    }

    /** The directory the recordings are written to. */
    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    public void startRecording() {
        // A second start during a recording is ignored; it does not restart.
        if (recorder != null) {
            return;
        }
        File dir = outputPath != null ? new File(outputPath) : context.getCacheDir();
        // The millisecond timestamp in the name gives each recording its own file.
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        cancel = false;
        peak = 0;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // release clears the half-built recorder and deletes its file, so the next press can
            // try again; the listener hears nothing.
            release();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onRecordStart();
            listener.onStartRecord();
        }
        handler.postDelayed(this::tick, TICK_MS);
    }

    private void tick() {
        if (recorder == null) {
            return;
        }
        int amplitude = 0;
        try {
            amplitude = recorder.getMaxAmplitude();
        } catch (Exception ignored) {
        }
        // The peak covers the whole recording, so stopRecording can spot a silent one: a peak of 0
        // means no tick ever read any sound.
        peak = Math.max(peak, amplitude);
        // The seconds left are computed from whole elapsed seconds, rounded down: with a 60 s
        // maximum and 50.4 s elapsed, left is 60 - 50 = 10, which starts the countdown.
        int left = maxDuration - (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        if (left <= 0) {
            stopRecording();
            return;
        }
        // While cancel is armed, neither volume nor countdown updates are sent.
        if (listener != null && !cancel) {
            if (left <= COUNTDOWN_SECONDS) {
                listener.onTimerTick(left);
            } else {
                // MediaRecorder's amplitude runs to 32767; 40 is the top of the volume icons.
                listener.onVolumeChanged(amplitude * 40 / 32768);
            }
        }
        handler.postDelayed(this::tick, TICK_MS);
    }

    public void showCancelHint() {
        if (recorder != null && !cancel) {
            cancel = true;
            if (listener != null) listener.onCancelZoneEntered();
        }
    }

    public void showRecordHint() {
        if (recorder != null && cancel) {
            cancel = false;
            if (listener != null) listener.onReturnToNormal();
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        // Removing every pending message ends the tick loop and also drops delayed dismissals left
        // from an earlier stop.
        handler.removeCallbacksAndMessages(null);
        // The duration is rounded down to whole seconds, so 0.9 s counts as 0 and is too short.
        int duration = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        boolean ok = true;
        try {
            // MediaRecorder.stop throws when no valid audio was recorded, and that case counts as
            // a failed recording.
            recorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        // Without a listener, the stop ends here and the file stays where it is.
        if (listener == null) {
            return;
        }
        // The checks run in order: cancel or a failed stop, then length, then silence. A silent
        // 0.5 s clip is therefore reported as too short, not as too quiet.
        if (cancel || !ok) {
            file.delete();
            listener.onRecordDismiss();
        } else if (duration < 1) {
            file.delete();
            listener.onRecordTooShort();
            // The dismiss comes a second later, so the too-short hint can be seen first.
            handler.postDelayed(() -> listener.onRecordDismiss(), 1000);
        } else if (peak == 0) {
            file.delete();
            listener.onVolumeTooLow();
            handler.postDelayed(() -> listener.onRecordDismiss(), 1000);
        } else {
            // Dismiss comes before finish, so the recording hint closes before the file is handed
            // on.
            listener.onRecordDismiss();
            listener.onRecordFinish(Uri.fromFile(file), duration);
        }
    }

    /** Drops a recording still running, without handing it over. */
    public void release() {
        if (recorder != null) {
            handler.removeCallbacksAndMessages(null);
            try {
                recorder.release();
            } catch (Exception ignored) {
            }
            recorder = null;
            // Deleting the partial file keeps dropped recordings from building up in the output
            // directory.
            if (file != null) file.delete();
        }
    }
}
