/*
 * Thin wrappers over android.util.Log: the one-argument methods use the tag "L", and every message
 * goes through String.valueOf, so a null message is logged as the text null.
 */
package com.game.sdk.log;

import android.util.Log;

public final class L {
    public static void log(String msg) {
        Log.d("L", String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d("L", String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i("L", String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
