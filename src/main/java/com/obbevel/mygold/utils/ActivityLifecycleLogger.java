/*
 * Logs each activity lifecycle callback at debug level and keeps the shared ActivityTracker in
 * step: an activity is added when it is created and removed when it is destroyed. It also stores
 * the class name of the last resumed activity in a static field. The tracker learns of activities
 * only through these callbacks, so an instance of this class must be registered with the
 * application to take effect.
 */
package com.obbevel.mygold.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds the full class name of the most recently resumed activity. It is never cleared on
     * pause or destroy, and it stays empty until the first resume.
     */
    public static String currentActivityName = "";
    public ActivityTracker activityTracker;


    public ActivityLifecycleLogger(Application application) {
        // getInstance creates the singleton first; init then stores the application and returns
        // that same instance.
        activityTracker = ActivityTracker.getInstance().init(application);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityTracker.addActivity(activity);
        Logger.logDebug("ActivityLifecycle", activity.getClass().getName() + " onActivityCreated->");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityTracker.removeActivity(activity);
        Logger.logDebug("ActivityLifecycle", activity.getClass().getName() + " onActivityDestroyed->");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.logDebug("ActivityLifecycle", activity.getClass().getName() + " onActivityPaused->");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.logDebug("ActivityLifecycle", activity.getClass().getName() + " onActivityResumed->");
        currentActivityName = activity.getClass().getName();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.logDebug("ActivityLifecycle", activity.getClass().getName() + " onActivitySaveInstanceState->");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.logDebug("ActivityLifecycle", activity.getClass().getName() + " onActivityStarted->");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.logDebug("ActivityLifecycle", activity.getClass().getName() + " onActivityStopped->");
    }
}
