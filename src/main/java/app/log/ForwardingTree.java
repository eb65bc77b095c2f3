/*
 * Log tree that accepts every priority and tag and passes each message unchanged to the LogSink
 * given at construction.
 */
package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A tree that forwards log messages to a {@link LogSink}.
 */
public class ForwardingTree implements LogTree {

    @NonNull
    public final LogSink delegate;

    public ForwardingTree(@NonNull final LogSink delegate) {
        this.delegate = RemoteDownloaderImpl.checkNotNull(delegate);
    }

    @Override
    public boolean isLoggable(int priority, @Nullable final String tag) {
        // No filtering happens here, so the sink receives every level, including debug.
        return true;
    }

    @Override
    public void log(int priority, @Nullable final String tag, @NonNull final String message) {
        delegate.log(priority, tag, message);
    }
}
