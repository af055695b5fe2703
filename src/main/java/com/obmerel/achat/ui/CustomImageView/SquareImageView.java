/*
 * Keeps the image view square by forcing its height to equal its measured width, whatever height
 * the parent offers.
 */
package com.obmerel.achat.ui.CustomImageView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 描述：头像图片按列表宽度1:1展示图片
 */
public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the spec size for EXACTLY or AT_MOST and 0 for
        // UNSPECIFIED, so an unconstrained width measures as 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        //高度和宽度一样
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The width spec is passed twice, so width EXACTLY 300 with height AT_MOST 500 yields a
        // 300x300 view; the measured height is never used.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }

}
