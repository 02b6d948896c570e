package com.quasanex.app.huov7.view.countDown;

import java.util.Locale;

/**
 * The listener a {@link TextViewTimer} gets before its row's hook takes over: it draws nothing and
 * keeps the timer ticking. Also formats remaining times.
 */
public class CountDownDefault implements CountdownManager.CountdownListener {

    public CountDownDefault() {
    }

    @Override
    public void doFlash() {
    }

    @Override
    public boolean goon() {
        return true;
    }

    /**
     * The remaining time {@code diff} (seconds; below 0 counts as 0) as "HH:mm:ss".
     *
     * @param endTime the seconds the countdown started from (not shown)
     */
    public static String timeMinDiffTextModule(long endTime, long diff) {
        long seconds = Math.max(0, diff);
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
