/*
 * Builds a plain system list dialog from the given items and hands the tap back to the caller
 * through OnSelectListener.
 */
package com.obbevel.mygold.chat;

import android.app.Activity;
import android.app.AlertDialog;

import listeners.OnSelectListener;

/** Small dialogs shared by the chat screens. */
public class DialogUtils {
    /** Lists the items; a tap passes the item's text and position to the listener. */
    public static void showItemsDialog(Activity activity, CharSequence[] items, OnSelectListener listener) {
        // Tapping an item of a setItems list closes the dialog. A null listener fails only when an
        // item is tapped.
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> listener.onSelect(items[which].toString(), which))
                .show();
    }
}
