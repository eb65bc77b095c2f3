package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A writer for log messages.
 */
public interface LogWriter {

    /**
     * The tag may be null, and the message arrives already formatted.
     */
    void log(int priority, @Nullable String tag, @NonNull String message);
}
