/*
 * Lazily creates one shared holder of a MediaPlayer. Other code sets the public player field, and
 * stop() releases that player.
 */
package media;

import android.media.MediaPlayer;

/** The one video player of the chat; stop() ends what it plays when the room stops. */
public class VideoPlayerUtils {
    private static VideoPlayerUtils instance;
    public MediaPlayer player;

    public static synchronized VideoPlayerUtils getInstance() {
        if (instance == null) {
            instance = new VideoPlayerUtils();
        }
        return instance;
    }

    public void stop() {
        if (player != null) {
            // After release the player can no longer be used, so the field is cleared; a second
            // stop() then does nothing.
            player.release();
            player = null;
        }
    }
}
