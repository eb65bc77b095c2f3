/*
 * Lets one click through and drops the clicks that follow until a runnable, posted to the clicked
 * view's message queue, runs and sets the static flag back to true.
 */
package com.obbevel.mygold.utils;

import android.view.View;

/**
 * 防抖的点击事件监听器。
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * 点击按钮后重置的标识
     */
    public static boolean enabled = true;

    /**
     * 在下一次消息循环时重置点击标识
     */
    public static final Runnable resetRunnable = DebouncedClickListener::resetEnabled;


    @Override
    public final void onClick(View v) {
        // Because enabled is static, a click on any subclass blocks every debounced view until the
        // reset runs. The reset is posted before the callback, so it is queued even if
        // onDebouncedClick throws.
        if (enabled) {
            enabled = false;
            v.post(resetRunnable);
            onDebouncedClick(v);
        }
    }

    public static void resetEnabled() {
        enabled = true;
    }


    /**
     * 防抖的点击事件。
     */
    public abstract void onDebouncedClick(View v);
}
