/*
 * Holds an id, label and actionUrl, all set together by the only constructor and still publicly
 * writable afterwards.
 */
package com.obbevel.mygold.shortcut;

import androidx.annotation.Keep;

@Keep
public class ShortcutModel {
    public String id;
    public String label;
    public String actionUrl;

    public ShortcutModel(String id, String label, String actionUrl) {
        this.id = id;
        this.label = label;
        this.actionUrl = actionUrl;
    }
}
