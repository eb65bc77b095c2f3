/*
 * Holds a deep-link target as a path and an action; isSticky and event are set separately after
 * construction.
 */
package com.obbevel.mygold.buy;

import androidx.annotation.Keep;

import com.obbevel.mygold.message.GotoPageMessage;

@Keep
public class DeepLinkEvent {
    public String path;
    public String action;

    public boolean isSticky;
    public GotoPageMessage event;

    public DeepLinkEvent(String path, String action) {
        this.path = path;
        this.action = action;
    }
}
