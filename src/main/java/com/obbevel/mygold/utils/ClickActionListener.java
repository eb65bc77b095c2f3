package com.obbevel.mygold.utils;

import android.view.View;

public interface ClickActionListener extends View.OnClickListener {
    default void bindViewClicks(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }

    default void bindClickListeners(View... views) {
        ViewClickBinder.bindClickListener(this, views);
    }
}
