/*
 * Event payload holding a single isEnterBackground flag, set by its constructor.
 */
package com.obbevel.mygold.event;

import androidx.annotation.Keep;

@Keep
public class AppStateEvent {
    public boolean isEnterBackground;

    public AppStateEvent(boolean isEnterBackground) {
        this.isEnterBackground = isEnterBackground;
    }
}
