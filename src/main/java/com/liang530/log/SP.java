/*
 * Reads and writes the private preferences file sp_config through BaseApplication's context, so it
 * works only after BaseApplication.onCreate has run.
 */
package com.liang530.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.liang530.application.BaseApplication;

/** The app's settings, one SharedPreferences file. */
public final class SP {
    private static SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    /** Puts a boolean; the caller commits the returned editor. */
    public static SharedPreferences.Editor putBoolean(String key, boolean value) {
        // Nothing is saved until the returned editor is committed or applied.
        return prefs().edit().putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        // commit writes synchronously on the calling thread.
        prefs().edit().putString(key, value).commit();
    }
}
