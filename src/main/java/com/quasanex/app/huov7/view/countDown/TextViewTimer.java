package com.quasanex.app.huov7.view.countDown;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text a {@link CountdownManager.CountdownListener} keeps up to date: the listener
 * draws at once when set, then gets {@code goon()} on every tick of the {@link CountdownManager}
 * while the view is attached, until it answers false.
 */
public class TextViewTimer extends AppCompatTextView {

    private CountdownManager.CountdownListener listener;

    public TextViewTimer(Context context) {
        super(context);
    }

    public TextViewTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(CountdownManager.CountdownListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.doFlash();
            if (isAttachedToWindow()) {
                CountdownManager.getInstance().addTimer(this);
            }
        }
    }

    void onTick() {
        CountdownManager.CountdownListener current = listener;
        if (current != null && !current.goon() && listener == current) {
            listener = null;
            CountdownManager.getInstance().removeTimer(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            CountdownManager.getInstance().addTimer(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        CountdownManager.getInstance().removeTimer(this);
        super.onDetachedFromWindow();
    }
}
