/*
 * Registry of live activities, filled by BaseApplication's lifecycle callbacks; every method locks
 * the class.
 */
package com.liang530.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The activities that are alive, oldest first. */
public final class AppManager {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static synchronized List<Activity> getActivityList() {
        // Returns a copy, so callers can iterate while activities come and go.
        return new ArrayList<>(ACTIVITIES);
    }
}
