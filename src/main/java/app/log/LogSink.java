package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Log Sink used as destination for log messages
 */
public interface LogSink {

    /**
     * The tag may be null, and the message is already formatted.
     */
    void log(int priority, @Nullable String tag, @NonNull String message);
}
