// Stands in for SwipeRevealLayout (com.chauthai.swipereveallayout): the last child is the main view,
// the first the secondary view behind it at the end edge; dragging the main view left (or open())
// reveals the secondary view, close() covers it again.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    interface StateListener {
        void onStateChanged(boolean opened);
    }

    private final int touchSlop;
    private float downX, startTx;
    private boolean dragging, opened;
    StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            LayoutParams lp = (LayoutParams) getChildAt(0).getLayoutParams();
            // This stub always pins the secondary view to the end edge and only swipes left,
            // whereas the library places it at the edge set by its dragEdge attribute and swipes
            // from that edge.
            lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        }
    }

    private View main() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int range() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        setOpened(true, animation);
    }

    public void close(boolean animation) {
        setOpened(false, animation);
    }

    private void setOpened(boolean open, boolean animation) {
        View main = main();
        if (main == null) return;
        float tx = open ? -range() : 0;
        if (animation) main.animate().translationX(tx).setDuration(200).start();
        else main.setTranslationX(tx);
        if (opened != open) {
            opened = open;
            if (stateListener != null) stateListener.onStateChanged(open);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (main() != null) main().setTranslationX(opened ? -range() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTx = main() == null ? 0 : main().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View main = main();
        if (main == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTx = main.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                main.setTranslationX(Math.max(-range(), Math.min(0, startTx + ev.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On release, this stub looks only at whether the main view moved past half the
                // secondary width, whereas the library's release also opens or closes on a fast
                // enough fling.
                setOpened(main.getTranslationX() < -range() / 2f, true);
                return true;
        }
        return false;
    }
}
