package com.obbevel.mygold.utils;

import android.graphics.Color;

/**
 * How BaseActivity styles the status bar: transparent, dark text, content under the bar.
 */
public class PickerConfig {
    public final boolean enabled;
    public final boolean darkText;
    public final boolean fitsSystemWindows;
    public final boolean translucent;
    public final int statusBarColor;

    PickerConfig(Builder builder) {
        enabled = builder.enabled;
        darkText = builder.darkText;
        fitsSystemWindows = builder.fitsSystemWindows;
        translucent = builder.translucent;
        statusBarColor = builder.statusBarColor;
    }

    public static class Builder {
        boolean enabled = true;
        boolean darkText = true;
        boolean fitsSystemWindows = false;
        boolean translucent = false;
        int statusBarColor = Color.TRANSPARENT;

        public PickerConfig build() {
            return new PickerConfig(this);
        }
    }
}
