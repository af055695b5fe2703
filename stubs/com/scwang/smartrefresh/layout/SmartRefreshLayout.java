// Stands in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): pull-to-refresh around its
// content, on androidx SwipeRefreshLayout. A pull or autoRefresh() calls the OnRefreshListener;
// finishRefresh() stops the spinner.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
        });
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Unlike the library, which scrolls its header down with an animation before calling the
        // listener, this stub shows the spinner at once and calls the listener on the next
        // main-loop pass.
        setRefreshing(true);
        post(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    /** First colour: the header's background; second: the spinner. */
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0) setProgressBackgroundColorSchemeResource(colorIds[0]);
        if (colorIds.length > 1) setColorSchemeResources(colorIds[1]);
        return this;
    }
}
