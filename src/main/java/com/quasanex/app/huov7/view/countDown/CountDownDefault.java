package com.quasanex.app.huov7.view.countDown;

import java.util.Locale;

/** The listener a row's timer gets before its hook takes over: draws nothing, keeps ticking. */
public class CountDownDefault implements CountdownManager.CountdownListener {
    @Override
    public void doFlash() {
    }

    @Override
    public boolean goon() {
        return true;
    }

    /** {@code diff} seconds (below 0 counts as 0) as "HH:mm:ss"; {@code endTime} is not shown. */
    public static String timeMinDiffTextModule(long endTime, long diff) {
        long s = Math.max(0, diff);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }
}
