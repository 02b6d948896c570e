package com.quasanex.app.huov7.util;

import android.os.SystemClock;

public class CommonUtil {
    private static long lastClickTime;

    /** True when this tap follows the last accepted one within 500 ms. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // a clock that went back (a new process or test) counts as no recent tap
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < 500) return true;
        lastClickTime = now;
        return false;
    }

    /** Below 10000 as is, else in 万 with one decimal ("1.2万"). */
    public static String formatCount(int count) {
        if (count < 10000) return String.valueOf(count);
        return count / 10000 + (count % 10000 >= 1000 ? "." + count % 10000 / 1000 : "") + "万";
    }

    /** An id as the text key used in calendar reminders. */
    public static String formatId(long id) {
        return String.valueOf(id);
    }
}
