// Stand-in for com.kongzue.dialog.util.DialogSettings (DialogV3, not served).
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE {
        /**
         * Only iOS style, unlike DialogV3's several.
         */
        STYLE_IOS
    }
}
