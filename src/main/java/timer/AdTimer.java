/*
 * Timed work is posted to one main-looper handler.
 */
package timer;

import android.os.Handler;
import android.os.Looper;

/** Runs the chat room's timed ad task; cancel() drops what is still pending. */
public class AdTimer {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void cancel() {
        // A null token removes every pending callback and message of this handler only.
        handler.removeCallbacksAndMessages(null);
    }
}
