package com.quasanex.app.huov7.view.countDown;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One clock for every countdown on screen: while anything is registered, a main-thread handler
 * ticks once a second and calls each {@link FlashHook}, then the listener of each attached
 * {@link TextViewTimer}.
 */
public class CountdownManager {

    /** Called on every tick. */
    public interface FlashHook {
        void flash();
    }

    /** The content of a {@link TextViewTimer}. */
    public interface CountdownListener {
        /** Draws the current value (called when the listener is set). */
        void doFlash();

        /** Called on every tick; false stops the ticks for this timer. */
        boolean goon();
    }

    private static final long TICK_MS = 1000;
    private static volatile CountdownManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, FlashHook> hooks = new LinkedHashMap<>();
    private final Set<TextViewTimer> timers = new LinkedHashSet<>();
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            List<FlashHook> hookList = new ArrayList<>(hooks.values());
            for (FlashHook hook : hookList) {
                hook.flash();
            }
            List<TextViewTimer> timerList = new ArrayList<>(timers);
            for (TextViewTimer timer : timerList) {
                timer.onTick();
            }
            scheduleIfNeeded();
        }
    };

    private CountdownManager() {
    }

    public static CountdownManager getInstance() {
        if (instance == null) {
            synchronized (CountdownManager.class) {
                if (instance == null) {
                    instance = new CountdownManager();
                }
            }
        }
        return instance;
    }

    /** Registers {@code hook} under {@code key}, replacing the hook that key had. Main thread only. */
    public void addFlashHook(String key, FlashHook hook) {
        hooks.put(key, hook);
        scheduleIfNeeded();
    }

    void addTimer(TextViewTimer timer) {
        timers.add(timer);
        scheduleIfNeeded();
    }

    void removeTimer(TextViewTimer timer) {
        timers.remove(timer);
        if (hooks.isEmpty() && timers.isEmpty()) {
            handler.removeCallbacks(tick);
            ticking = false;
        }
    }

    private void scheduleIfNeeded() {
        if (!ticking && (!hooks.isEmpty() || !timers.isEmpty())) {
            ticking = true;
            handler.postDelayed(tick, TICK_MS);
        }
    }
}
