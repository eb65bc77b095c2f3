package com.obbevel.mygold.utils;

import android.app.Activity;

/**
 * Tells whether an activity can still be used: not null, not finishing, not destroyed.
 */
public class ActivityChecker {

    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAlive(Activity activity) {
        return isAlive(activity);
    }

    public static boolean isValid(Activity activity) {
        return isAlive(activity);
    }

    public static boolean isActive(Activity activity) {
        return isAlive(activity);
    }
}
