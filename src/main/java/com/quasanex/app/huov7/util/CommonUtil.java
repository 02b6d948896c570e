package com.quasanex.app.huov7.util;

import android.os.SystemClock;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Click debouncing and number formatting for list rows. */
public class CommonUtil {

    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;

    private CommonUtil() {
    }

    /** True when this call follows the last accepted click within {@value #FAST_CLICK_MS} ms. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** A count for display: below 10000 as is, else in 万 with one decimal ("1.2万"). */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        BigDecimal wan = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }

    public static String formatCount(int count) {
        return formatCount((long) count);
    }

    /** A null count is shown as 0. */
    public static String formatCount(Number count) {
        return formatCount(count == null ? 0L : count.longValue());
    }

    /** A numeric count given as text; text that is no number is shown unchanged. */
    public static String formatCount(String count) {
        if (count == null || count.trim().isEmpty()) {
            return "0";
        }
        try {
            return formatCount(Long.parseLong(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /** An id as the text key used in calendar reminders. */
    public static String formatId(long id) {
        return String.valueOf(id);
    }
}
