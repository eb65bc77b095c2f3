/*
 * Keeps one MediaPlayer in a lazily created singleton and prepares it asynchronously. Start,
 * completion and stop are reported to the listener passed with each play. The player callbacks
 * compare their player with the current one, so events from a replaced player are ignored. stop
 * and finish share the release steps, and stop also tells the listener.
 */
package audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/** Plays one voice message at a time; starting another stops the one playing. */
public class AudioPlayer {
    private static AudioPlayer instance;
    private MediaPlayer player;
    private Uri playing;
    private PlaybackListener listener;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void play(Context context, Uri uri, PlaybackListener listener) {
        // Stopping first gives the previous listener onStopped for its URI before the new player
        // is set up.
        stop();
        this.playing = uri;
        this.listener = listener;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(context, uri);
        } catch (Exception e) {
            stop();
            return;
        }
        mp.setOnPreparedListener(p -> {
            // A player released by a later play can still report that it is prepared; the identity
            // check drops that event.
            if (p != player) return;
            p.start();
            if (listener != null) listener.onStarted(uri);
        });
        mp.setOnCompletionListener(p -> {
            if (p != player) return;
            finish();
            if (listener != null) listener.onCompleted(uri);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p == player) stop();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        mp.prepareAsync();
    }

    public void stop() {
        if (player == null) {
            return;
        }
        Uri uri = playing;
        PlaybackListener l = listener;
        // The URI and listener are copied first because finish clears both fields.
        finish();
        if (l != null) l.onStopped(uri);
    }

    private void finish() {
        try {
            player.release();
        } catch (Exception ignored) {
        }
        player = null;
        playing = null;
        listener = null;
    }
}
