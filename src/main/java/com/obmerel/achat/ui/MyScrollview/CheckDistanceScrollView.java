/*
 * ScrollView that reports every scroll-position change to one optional ScrollViewNewListener,
 * passing itself with the new and old offsets.
 */
package com.obmerel.achat.ui.MyScrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.obmerel.achat.listener.ScrollViewNewListener;

public class CheckDistanceScrollView extends ScrollView {

    /**
     * Holds a single listener: setting a new one replaces the old one, and setting null stops the
     * callbacks.
     */
    private ScrollViewNewListener scrollViewListener = null;

    public CheckDistanceScrollView(Context context) {
        super(context);
    }

    public CheckDistanceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckDistanceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewNewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, so the view's own scroll handling is complete before the
        // listener sees the offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }

    }


}
