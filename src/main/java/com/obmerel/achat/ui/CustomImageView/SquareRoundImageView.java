/*
 * Square image view that clips its drawing to a rounded rectangle covering its bounds. onMeasure
 * makes the height equal the measured width. onDraw then applies the current corner radii, which
 * setRadius can change.
 */
package com.obmerel.achat.ui.CustomImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * describe :圆角图片
 */
public class SquareRoundImageView  extends AppCompatImageView {
    private float radiusX;//圆角x位置弧度
    private float radiusY;//圆角y位置弧度

    public SquareRoundImageView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRoundImageView(Context context) {
        super(context);
        // Only this constructor sets the default 4/4 radii. Views built with attributes start at
        // 0/0, which draws square corners, until setRadius is called.
        init();
    }

    /**
     * No invalidate is issued here, so new radii appear on the next draw pass.
     */
    public void setRadius(float x, float y) {
        this.radiusX = x;
        this.radiusY = y;
    }
    //构造方法初始化
    private void init(){
        //初始化默认圆角大小
        radiusX = 4;
        radiusY = 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        //高度和宽度一样
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // As in SquareImageView, the width spec sizes both dimensions, so the view is always width
        // x width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        Rect rec = new Rect(0, 0, this.getWidth(), this.getHeight());
        // The rounded rectangle spans the whole view, and the radii are pixel values for the x and
        // y corner arcs.
        path.addRoundRect(new RectF(rec),radiusX,radiusY, Path.Direction.CCW);

        // Clipping before super.onDraw means the image pixels outside the rounded corners are
        // never painted.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }

}
