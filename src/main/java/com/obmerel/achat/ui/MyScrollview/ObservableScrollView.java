/*
 * Passes the scroll view's own scroll changes on to one optional listener, which can be set at any
 * time through the setter.
 */
package com.obmerel.achat.ui.MyScrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obmerel.achat.listener.ScrollViewListener;

/**
 * ScrollView that reports each scroll change to its ScrollViewListener.
 */
public class ObservableScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * The listener gets this view, the new offsets x and y, and the previous ones. With no
     * listener set, scrolling only runs the normal ScrollView handling.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
