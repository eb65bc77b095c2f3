/*
 * Makes one ClickActionListener the click listener of every given view, replacing any listener set
 * earlier.
 */
package com.obbevel.mygold.utils;

import android.view.View;

public final class ViewClickBinder {

    public static void bindClickListener(ClickActionListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
