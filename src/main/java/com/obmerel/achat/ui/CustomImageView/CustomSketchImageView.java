package com.obmerel.achat.ui.CustomImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.panpf.sketch.SketchImageView;

/**
 * 图片预览用的SketchImageView: while the picture is touched with zoom on, the pager holding it
 * is asked not to take the gesture.
 */
public class CustomSketchImageView extends SketchImageView {
    public CustomSketchImageView(Context context) {
        super(context);
    }

    public CustomSketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getZoomer() != null && getParent() != null && event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
