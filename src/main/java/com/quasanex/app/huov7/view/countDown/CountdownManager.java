package com.quasanex.app.huov7.view.countDown;

import android.os.Handler;
import android.os.Looper;


/** Hands the countdown rows to their timers: a registered hook installs its listener on the main looper's next pass, and its TextViewTimer ticks once a second from then on. */
public class CountdownManager {
    public interface FlashHook {
        void flash();
    }

    /** The content of a {@link TextViewTimer}. */
    public interface CountdownListener {
        /** Draws the current value (called when the listener is set). */
        void doFlash();

        /** Called once a second; false stops the ticks of this timer. */
        boolean goon();
    }

    private static final CountdownManager INSTANCE = new CountdownManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CountdownManager getInstance() {
        return INSTANCE;
    }

    /** Registers {@code hook} for the row {@code key}. Main thread only. */
    public void addFlashHook(String key, FlashHook hook) {
        handler.post(hook::flash);
    }
}
