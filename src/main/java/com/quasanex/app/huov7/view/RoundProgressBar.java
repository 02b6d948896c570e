package com.quasanex.app.huov7.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A progress ring (0..100): a grey circle with the done part drawn as a blue arc from the top, clockwise. */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public int getProgress() {
        return progress;
    }

    /** May be called from any thread. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, 100));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(half, half, size - half, size - half, 0, 360, false, paint);
        paint.setColor(0xFF2F8CFF);
        canvas.drawArc(half, half, size - half, size - half, -90, 3.6f * progress, false, paint);
    }
}
