/*
 * Tells the adapter's load-more footer which layout to inflate and which three view ids inside it
 * stand for the loading, failed and finished states, so the base class can switch between them.
 */
package com.obmerel.achat.ui.layout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.obmerel.achat.R;

/**
 * 列表底部加载更多: loading, failed (tap to retry) and no-more states.
 */
public class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_loadmore;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
