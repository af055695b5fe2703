/*
 * Draws the image clipped to a rounded rectangle that covers the whole view. The clip is rebuilt
 * from the current size on every draw.
 */
package com.obmerel.achat.ui.RongPlugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角头像: clips the picture to a rectangle with 4dp corners.
 */
public class SelectableRoundedImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corner radius in pixels, e.g. 12px at density 3.
        float radius = 4 * getResources().getDisplayMetrics().density;
        // Reset so that each draw's rectangle replaces the previous path instead of being added to
        // it.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Save and restore keep the clip limited to the image drawn by super; later drawing on the
        // same canvas is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
