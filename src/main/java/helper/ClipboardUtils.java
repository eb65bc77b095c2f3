/*
 * Copies text to the primary clip through the current application, so callers need no Context.
 */
package helper;

import android.app.ActivityThread;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the system clipboard.
 */
public class ClipboardUtils {

    public static void copyText(String text) {
        ClipboardManager manager = (ClipboardManager) ActivityThread.currentApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the text is silently dropped.
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Same as copyText.
     */
    public static void copyToClipboard(String text) {
        copyText(text);
    }
}
