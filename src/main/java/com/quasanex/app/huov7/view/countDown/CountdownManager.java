package com.quasanex.app.huov7.view.countDown;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** One clock for the countdown rows: every registered hook flashes once a second. */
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
    private final Map<String, FlashHook> hooks = new LinkedHashMap<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (FlashHook hook : new ArrayList<>(hooks.values())) hook.flash();
            handler.postDelayed(this, 1000);
        }
    };

    public static CountdownManager getInstance() {
        return INSTANCE;
    }

    /** Registers {@code hook} under {@code key}, replacing the hook that key had. Main thread only. */
    public void addFlashHook(String key, FlashHook hook) {
        if (hooks.isEmpty()) handler.postDelayed(tick, 1000);
        hooks.put(key, hook);
    }
}
