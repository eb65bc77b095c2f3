/*
 * Static utility holding one method that accepts a popup listener.
 */
package ui.popup2;

public final class PopupUtil {

    public static void setListener(PopupListener l) {
    }
}
