/*
 * Lets a ScrollView take a gesture away from its children once the finger has moved vertically
 * farther than the system touch slop from where it went down; smaller moves defer to ScrollView's
 * own interception.
 */
package com.obmerel.achat.ui.MyScrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {

    private int touch;
    private int slop;//确定足够的距离去执行手势操作,系统提供的这个变量

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is relative to the screen, so the down point stays comparable while the
                // content scrolls.
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true hands the rest of the gesture to this ScrollView; a 5px move
                // against an 8px slop leaves it with the child.
                if(Math.abs((int)ev.getRawY()-touch)>slop)return true;
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void setSlop(Context context) {
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
