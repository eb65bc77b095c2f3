package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A destination that decides per message whether it logs it.
 */
public interface LogTree {

    /**
     * Tell if the tree should log the provided priority.
     *
     * @param priority Log level. See {@link android.util.Log} for a list of values.
     * @param tag      Explicit tag. May be {@code null}.
     * @return true if the priority should be logged
     */
    boolean isLoggable(int priority, @Nullable String tag);

    /**
     * Writes a log message to its destination.
     *
     * @param priority  Log level. See {@link android.util.Log} for a list of values.
     * @param tag       Explicit tag. May be {@code null}.
     * @param message   Formatted log message.
     */
    void log(int priority, @Nullable String tag, @NonNull String message);
}
