package com.quasanex.app.huov7.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting in the device's time zone. */
public class DateUtil {

    /** The format of {@link #getToday()}, which the list headers it is compared with use too. */
    public static final String DAY_PATTERN = "yyyy-MM-dd";

    private static final String[] DAY_PATTERNS = {"yyyy-MM-dd", "yyyy.MM.dd", "yyyy/MM/dd", "yyyy年MM月dd日"};

    private DateUtil() {
    }

    /** {@code millis} (epoch milliseconds) in {@code pattern}. */
    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The date {@code days} days from today (negative = before) in {@code pattern}. */
    public static String getDateAfter(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /** Today as {@value #DAY_PATTERN}. */
    public static String getToday() {
        return getDateAfter(0, DAY_PATTERN);
    }

    /**
     * True when day {@code a} is later than day {@code b} (so {@code isAfter(today, d)} is true when
     * d is before today). Days are read in {@value #DAY_PATTERN} or a similar pattern; text that
     * is no date is compared as text.
     */
    public static boolean isAfter(String a, String b) {
        Date da = parseDay(a);
        Date db = parseDay(b);
        if (da != null && db != null) {
            return da.after(db);
        }
        if (a == null || b == null) {
            return false;
        }
        return a.compareTo(b) > 0;
    }

    private static Date parseDay(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : DAY_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            try {
                return format.parse(text.trim());
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
