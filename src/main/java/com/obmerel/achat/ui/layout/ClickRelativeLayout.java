/*
 * RelativeLayout that treats the whole gesture as its own click. It intercepts every touch, dims
 * itself while pressed, and on a lift inside its bounds runs performClick. That fires any standard
 * click listener and then ClickListener.
 */
package com.obmerel.achat.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout taking the whole touch as its own click: pressed look on touch, ClickListener
 * on a lift inside the layout. Children get no touch.
 */
public class ClickRelativeLayout extends RelativeLayout {
    private ClickListener clickListener;

    public ClickRelativeLayout(Context context) {
        super(context);
    }

    public ClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends the whole gesture to onTouchEvent; child views never see
        // a touch.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.6f);
                // Returning true on down keeps the rest of the gesture coming here.
                return true;
            case MotionEvent.ACTION_UP:
                setAlpha(1f);
                // A lift outside the bounds gives no click, e.g. width 200 and a lift at x = 250.
                if (event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight()) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture restores full opacity without clicking.
                setAlpha(1f);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // super fires any listener from setOnClickListener; ClickListener runs after it, so both
        // can be set.
        super.performClick();
        if (clickListener != null) {
            clickListener.onClick();
        }
        return true;
    }

    public interface ClickListener {
        void onClick();
    }
}
