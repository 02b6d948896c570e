package com.liang530.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The activities that are alive, oldest first (fed by BaseApplication's lifecycle callbacks). */
public final class AppManager {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized void addActivity(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** A copy of the list of live activities. */
    public static synchronized List<Activity> getActivityList() {
        return new ArrayList<>(ACTIVITIES);
    }
}
