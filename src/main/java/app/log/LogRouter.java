/*
 * Contract that AppLogger forwards to. The level methods take a format string and optional
 * arguments, plant and uprootAll manage the destinations, and only error carries a Throwable.
 */
package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Used to route logging to specific {@link LogTree}.
 */
public interface LogRouter {

    void info(@NonNull String message, @Nullable Object... args);

    void plant(@NonNull LogTree tree);

    void debug(@NonNull String message, @Nullable Object... args);

    void debugValue(@Nullable Object value);

    void error(@Nullable Throwable cause, @NonNull String message, @Nullable Object... args);

    void uprootAll();

    void warn(@NonNull String message, @Nullable Object... args);

}
