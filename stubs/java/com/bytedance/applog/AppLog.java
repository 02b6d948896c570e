// A plain stand-in for AppLog of the com.bytedance.applog library, which can't be had here. Nothing is
// sent: calls are logged (and passed to the configured logger) and kept in a list.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppLog {

    private static final String TAG = "AppLog";
    private static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());
    private static volatile InitConfig config;

    private AppLog() {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        record("init " + initConfig);
    }

    public static InitConfig getInitConfig() {
        return config;
    }

    /** What has been reported so far, oldest first. */
    public static List<String> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    static void record(String what) {
        RECORDS.add(what);
        Log.i(TAG, what);
        InitConfig c = config;
        if (c != null && c.getLogger() != null) {
            c.getLogger().log(what, null);
        }
    }
}
