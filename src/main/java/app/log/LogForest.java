/*
 * Sends each logging call to every planted LogTree. Each level method calls logMessage, which
 * formats the text, takes the current thread's one-shot tag and hands both to dispatch. Dispatch
 * appends the stack trace of any throwable, puts a placeholder in place of empty text, and offers
 * the result to each tree, which filters it with isLoggable.
 */
package app.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of log trees.
 */
public class LogForest implements LogRouter {

    /**
     * Trees are visited in the order they were planted. The list allows duplicates, so a tree
     * planted twice logs each message twice.
     */
    public final List<LogTree> trees = new ArrayList<>();
    /**
     * Each thread has its own tag here. popTag reads and clears it, so a tag applies only to the
     * next message from that thread.
     */
    public final ThreadLocal<String> explicitTag = new ThreadLocal<>();

    @Override
    public void info(@NonNull final String message, @Nullable final Object... args) {
        logMessage(Log.INFO, null, message, args);
    }

    @Override
    public void plant(@NonNull final LogTree tree) {
        trees.add(RemoteDownloaderImpl.checkNotNull(tree));
    }

    @Override
    public void debug(@NonNull final String message, @Nullable final Object... args) {
        logMessage(Log.DEBUG, null, message, args);
    }

    @Override
    public void debugValue(@Nullable final Object value) {
        logMessage(Log.DEBUG, null, RemoteDownloaderImpl.toString(value));
    }

    @Override
    public void uprootAll() {
        trees.clear();
    }

    @Override
    public void warn(@NonNull final String message, @Nullable final Object... args) {
        logMessage(Log.WARN, null, message, args);
    }

    @NonNull
    public final String formatMessage(@NonNull String message, @Nullable Object... args) {
        // With no arguments the text is returned unchanged, so debug("50% done") is safe. With
        // arguments, String.format applies, so ("%d items", 3) becomes "3 items".
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    /**
     * Returns and clears the tag set for the current thread, if any.
     */
    @Nullable
    public final String popTag() {
        String tag = explicitTag.get();
        if (tag != null) {
            explicitTag.remove();
            return tag;
        }
        return null;
    }

    public synchronized void dispatch(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable t) {

        // A message and a throwable are joined, so "Load failed" plus an exception becomes "Load
        // failed : " followed by its stack trace.
        if (t != null && message != null) {
            message += " : " + RemoteDownloaderImpl.getStackTraceString(t);
        }
        if (t != null && message == null) {
            message = RemoteDownloaderImpl.getStackTraceString(t);
        }
        // This also covers a null message with no throwable (debugValue can produce one), so trees
        // never receive null or empty text.
        if (RemoteDownloaderImpl.isEmpty(message)) {
            message = "Empty/NULL log message";
        }

        for (LogTree tree : trees) {
            if (tree.isLoggable(priority, tag)) {
                tree.log(priority, tag, message);
            }
        }
    }

    public final synchronized void logMessage(int logLevel, @Nullable final Throwable cause,
                                         @NonNull final String message, @Nullable final Object... inputArgs) {
        RemoteDownloaderImpl.checkNotNull(message);
        // Arguments are evaluated left to right, so the tag is popped before formatting; a format
        // error thrown by String.format still leaves the tag cleared.
        dispatch(logLevel, popTag(), formatMessage(message, inputArgs), cause);
    }

    @Override
    public void error(@Nullable final Throwable cause, @NonNull final String message, @Nullable final Object... args) {
        logMessage(Log.ERROR, cause, message, args);
    }

}
