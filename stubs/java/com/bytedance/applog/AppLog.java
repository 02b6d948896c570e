// Plain stand-in for the com.bytedance.applog library (not served here): nothing is sent; reports are logged and passed to the
// configured logger.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public final class AppLog {

    private static InitConfig config;

    private AppLog() {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        record("init " + initConfig.settings);
    }

    static void record(String what) {
        Log.i("AppLog", what);
        if (config != null && config.logger != null) config.logger.log(what, null);
    }
}
