/*
 * Event object that carries a login state flag, set once when it is created.
 */
package com.obbevel.mygold.drama;

import androidx.annotation.Keep;

@Keep
public class TTDramaLoginEvent {
    public boolean isLogin;

    public TTDramaLoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
