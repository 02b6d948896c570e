/*
 * Saves the application context in a static for code that has no Context, and registers for
 * activity lifecycle callbacks. Each created activity is added to AppManager and removed when
 * destroyed; the other callbacks do nothing.
 */
package com.liang530.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.liang530.manager.AppManager;

/** Keeps the application context and feeds AppManager the activities that are alive. */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate; getAppContext returns null until then, and SP depends on it.
        appContext = getApplicationContext();
        com.liulishuo.filedownloader.util.FileDownloadHelper.holdContext(appContext); // UpdateVersionDialog's download folder
        // Only activities created after this registration are tracked.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppManager.addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppManager.removeActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
