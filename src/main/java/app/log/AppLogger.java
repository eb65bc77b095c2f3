package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Static entry point that forwards log calls to the installed {@link LogRouter}.
 */
public final class AppLogger {

    /**
     * This field is public and mutable. Replacing it redirects every static call, and trees
     * planted in the previous router stay behind there.
     */
    @NonNull
    public static LogRouter forest = new LogForest();

    public static void plant(@NonNull final LogTree tree) {
        forest.plant(RemoteDownloaderImpl.checkNotNull(tree));
    }

    public static void uprootAll() {
        forest.uprootAll();
    }

    public static void debugValue(@Nullable final Object value) {
        forest.debugValue(value);
    }

    /**
     * Post message for debug logging. Message is {@link String#format formatted} when arguments
     * are given.
     */
    public static void debug(@NonNull final String message, @Nullable final Object... args) {
        // String.format runs only when arguments are given. For example, debug("100%") is logged
        // as written.
        forest.debug(message, args);
    }

    /**
     * Post message for error logging. Message is {@link String#format formatted} when arguments
     * are given.
     */
    public static void error(@NonNull final String message, @Nullable final Object... args) {
        // Passing a null cause means dispatch attaches no stack trace.
        forest.error(null, message, args);
    }

    /**
     * Post exception and message for error logging. Message is {@link String#format formatted} when
     * arguments are given.
     */
    public static void errorWithCause(
        @Nullable final Throwable cause, @NonNull final String message, @Nullable final Object... args) {
        forest.error(cause, message, args);
    }

    /**
     * Post message for info logging. Message is {@link String#format formatted} when arguments
     * are given.
     */
    public static void info(@NonNull final String message, @Nullable final Object... args) {
        forest.info(message, args);
    }

    /**
     * Post message for warn logging. Message is {@link String#format formatted} when arguments
     * are given.
     */
    public static void warn(@NonNull final String message, @Nullable final Object... args) {
        forest.warn(message, args);
    }
}
