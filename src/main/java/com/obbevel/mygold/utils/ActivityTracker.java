/*
 * Keeps a process-wide registry of live activities, so code without an activity at hand can find
 * the top one, start activities or finish them all. Activities are kept in creation order in one
 * list, and their class names go newest-first into a second list. addActivity and removeActivity
 * update both lists under a lock on the class object. init must have stored the application before
 * startActivity(Class) is called, or before startActivity runs with no live activity, because both
 * paths use it. A separate set records which named dialogs are showing.
 */
package com.obbevel.mygold.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ActivityTracker {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    public volatile static ActivityTracker instance;
    public final String simpleName = ActivityTracker.class.getSimpleName();

    /**
     * The activity objects themselves, oldest first, each removed when it is destroyed.
     */
    public List<Activity> activities;
    /**
     * Class names, newest first; two live activities of the same class give two equal entries.
     */
    public LinkedList<String> activityNames;
    public Application application;

    public ActivityTracker() {
        if (activities == null) {
            activities = new ArrayList<>();
            activityNames = new LinkedList<>();
        }
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 保存一个 Activity 实例到栈中
     */
    public void addActivity(Activity activity) {
        synchronized (ActivityTracker.class) {
            List<Activity> activities = getActivities();
            // A repeat add of the same activity is ignored, so its name is not pushed twice.
            if (!activities.contains(activity)) {
                activities.add(activity);
                updateNames(true, activity.getClass().getName());
            }
        }
    }

    /***
     * 自杀.
     */
    public void killApp() {
        try {
            // Activities are finished before the process is killed; an exception from any step is
            // only printed.
            finishAllActivities();
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前 Activity 栈中所有 Activity
     */
    public List<Activity> getActivities() {
        if (activities == null) {
            activities = new LinkedList<>();
        }
        if (activities.size() > 0) {
            for (Activity activity : activities) {

            }
        }
        return activities;
    }

    /**
     * 返回当前栈里面位于顶部的Activity
     *
     * @return top activity
     */
    @Nullable
    public Activity getTopActivity() {
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        // Walks from the newest entry backwards and skips finishing activities, so with [A, B]
        // where B is finishing, the result is A.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public String getTopActivityName() {
        if (activityNames != null && activityNames.size() > 0) {
            // The front of the name list is the most recently added class, which can name an
            // activity that getTopActivity would skip because it is finishing.
            return activityNames.getFirst();
        }
        return "";
    }

    /** Names of the confirm dialogs now on screen. */
    public final java.util.Set<String> showingDialogs = new java.util.HashSet<>();

    public void setDialogShowing(boolean showing, String name) {
        if (showing) {
            // Names are kept in a set, so showing the same name twice and then hiding it once
            // leaves it absent.
            showingDialogs.add(name);
        } else {
            showingDialogs.remove(name);
        }
    }

    public ActivityTracker init(Application application) {
        this.application = application;
        // Returns the singleton field rather than this, which is the same object when called as
        // getInstance().init(...).
        return instance;
    }

    public void finishAllActivities() {
        synchronized (ActivityTracker.class) {
            for (Iterator<Activity> it = getActivities().iterator(); it.hasNext(); ) {
                Activity activity = it.next();
                // Removing through the iterator before finish keeps the loop valid. Because the
                // entries are already gone, a later removeActivity for these activities finds
                // nothing.
                it.remove();
                activity.finish();
            }
        }
    }

    public void updateNames(boolean type, String name) {
        if (activityNames != null) {
            if (type) {
                // true pushes the name to the front; false removes only the first, that is the
                // newest, equal name.
                activityNames.addFirst(name);
            } else {
                activityNames.remove(name);
            }
        }
    }

    public void removeActivity(Activity activity) {
        if (activities == null) {
            return;
        }
        synchronized (ActivityTracker.class) {
            // Only an activity still in the list updates the names, so a second remove of the same
            // activity changes nothing.
            if (activities.contains(activity)) {
                activities.remove(activity);
                updateNames(false, activity.getClass().getName());
            }
        }
    }

    /**
     * 开启Activity，无可用Activity时以新任务方式从Application启动
     *
     * @param intent intent
     */
    public void startActivity(Intent intent) {
        if (getTopActivity() == null) {
            // Starting from the application context needs a new task; setFlags replaces any flags
            // the caller had already put on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else {
            getTopActivity().startActivity(intent);
        }
    }

    public void startActivity(Class clazz) {
        // Uses the application stored by init as the intent's context.
        startActivity(new Intent(application, clazz));
    }


}
