/*
 * Clips each draw of the image to a rounded rectangle that covers the whole view and is rebuilt
 * from the current size on every frame.
 */
package com.obmerel.achat.ui.CustomImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角矩形图片: clips the picture to a rectangle with 6dp corners.
 */
public class XCRoundRectImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corners are 6dp turned into pixels, so density 3 gives an 18 px radius.
        float radius = 6 * getResources().getDisplayMetrics().density;
        // The shared path is cleared first; without this, each frame would add another shape to
        // the old ones.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
