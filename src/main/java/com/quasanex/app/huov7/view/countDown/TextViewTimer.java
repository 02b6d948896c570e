/*
 * Runs a CountdownListener on a TextView. setListener draws once through doFlash and schedules a
 * tick one second later; each tick calls goon and schedules the next only while it returns true.
 * Attaching restarts the schedule and detaching cancels it, so no ticks run while the view is
 * off-window.
 */
package com.quasanex.app.huov7.view.countDown;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView whose listener draws it when set, then gets goon() once a second while attached, until it answers false. */
public class TextViewTimer extends AppCompatTextView {
    private CountdownManager.CountdownListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // When goon returns false, ticking stops until the next setListener or attach.
            if (listener != null && listener.goon()) postDelayed(this, 1000);
        }
    };

    public TextViewTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(CountdownManager.CountdownListener listener) {
        this.listener = listener;
        listener.doFlash();
        restart();
    }

    private void restart() {
        // Removing the pending tick first keeps at most one queued, so repeated setListener calls
        // or attaches do not speed up the ticking.
        removeCallbacks(tick);
        if (listener != null && isAttachedToWindow()) postDelayed(tick, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
