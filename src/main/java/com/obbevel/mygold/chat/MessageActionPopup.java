/*
 * Keeps the open message popup in a static field so any screen can close it. Showing code must
 * assign current, and dismiss clears it, so a second call does nothing.
 */
package com.obbevel.mygold.chat;

import android.widget.PopupWindow;

/** The action popup of a chat message (quote, like, dislike); at most one is shown. */
public class MessageActionPopup {
    public static PopupWindow current;

    public static void dismiss() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }
}
