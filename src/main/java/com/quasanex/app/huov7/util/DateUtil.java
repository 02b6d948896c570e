package com.quasanex.app.huov7.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The date {@code days} days from today (negative = before) in {@code pattern}. */
    public static String getDateAfter(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar.getTimeInMillis(), pattern);
    }

    public static String getToday() {
        return getDateAfter(0, "yyyy-MM-dd");
    }

    /** True when day {@code a} is later than day {@code b}, both "yyyy-MM-dd" (so they compare as text). */
    public static boolean isAfter(String a, String b) {
        return a.compareTo(b) > 0;
    }
}
