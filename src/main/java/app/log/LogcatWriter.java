/*
 * Writes each message to Logcat with Log.println at the given priority, and uses a fixed
 * placeholder tag when none is given.
 */
package app.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Default {@link LogWriter} which writes messages to Logcat.
 */
public class LogcatWriter implements LogWriter {

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        RemoteDownloaderImpl.checkNotNull(message);
        // Log.println needs a tag, so a null tag is replaced here.
        tag = tag == null ? "NO_TAG" : tag;
        Log.println(priority, tag, message);
    }
}
