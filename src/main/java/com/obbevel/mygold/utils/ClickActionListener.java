/*
 * Lets any click listener attach itself to many views in one call, by passing itself and the views
 * to ViewClickBinder.
 */
package com.obbevel.mygold.utils;

import android.view.View;

public interface ClickActionListener extends View.OnClickListener {
    default void bindClickListeners(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }
}
