package com.obbevel.mygold.ui;

import android.view.KeyEvent;

/**
 * Callback for a key press; the boolean result is passed back to the caller.
 */
public interface KeyDownListener {
    /**
     * 按键按下时的回调
     * @param keyCode 按键码
     * @param event 按键事件
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
