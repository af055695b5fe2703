/*
 * Draws a circular progress ring: a full circle as the track, then an arc on top whose sweep is
 * the share of progress in max. One Paint is shared by both draws, so stroke width and color are
 * set again on each onDraw before each shape.
 */
package com.obmerel.achat.ui.ProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形下载进度: a grey ring with a white arc for the progress, 0 to 100, drawn from the top
 * clockwise.
 */
public class SimpleRoundProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Always kept within 0..max by setProgress; max stays 100 and is never zero, so the sweep
     * division is safe.
     */
    private int progress = 0;
    private int max = 100;

    public SimpleRoundProgress(Context context) {
        this(context, null);
    }

    public SimpleRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, e.g. 130 becomes 100 and -5 becomes 0; invalidate then
        // schedules a redraw.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(stroke);
        // Inset by half the stroke so the ring stays inside the view, e.g. 100px wide at density
        // 2: stroke 6, radius 50 - 3 = 47.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // A start of -90 degrees is twelve o'clock; progress 25 gives a 90-degree sweep.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
