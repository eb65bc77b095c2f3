/*
 * Three callbacks, each passing the message uri, so one listener can tell messages apart.
 */
package audio;

import android.net.Uri;

/** What AudioPlayer tells the screen about the voice message it plays. */
public interface PlaybackListener {
    void onStarted(Uri uri);

    /** Stopped before the end (another message or stop()). */
    void onStopped(Uri uri);

    void onCompleted(Uri uri);
}
