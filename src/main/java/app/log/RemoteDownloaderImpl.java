/*
 * Static null checks and string conversions; the private constructor keeps the class from being
 * instantiated.
 */
package app.log;

import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small checks and string helpers the log forest and its trees share.
 */
final class RemoteDownloaderImpl {

    private RemoteDownloaderImpl() {
    }

    static <T> T checkNotNull(@Nullable T value) {
        if (value == null) {
            // The exception carries no message, so only the stack trace shows where the null came
            // from.
            throw new NullPointerException();
        }
        return value;
    }

    static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    static String toString(@Nullable Object value) {
        // A null value becomes the text null instead of throwing.
        return String.valueOf(value);
    }

    static String getStackTraceString(Throwable t) {
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer, false);
        t.printStackTrace(printer);
        // The PrintWriter was made without auto-flush, so it is flushed before the text is read.
        printer.flush();
        return writer.toString();
    }
}
