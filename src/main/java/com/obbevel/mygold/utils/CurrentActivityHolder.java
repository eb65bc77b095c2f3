/*
 * Keeps one shared holder whose public activityRef field has no setter here; getActivity returns
 * null when the field is unset or its activity has been collected.
 */
package com.obbevel.mygold.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class CurrentActivityHolder {

    public static CurrentActivityHolder INSTANCE = new CurrentActivityHolder();

    public static CurrentActivityHolder getInstance() {
        return INSTANCE;
    }

    public WeakReference<Activity> activityRef;

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }
}
