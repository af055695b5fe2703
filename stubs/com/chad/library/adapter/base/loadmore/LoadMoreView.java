/*
 * Stand-in for BaseRecyclerViewAdapterHelper v2's LoadMoreView: the footer row an adapter shows
 * while loading more, after a failed load, and at the end; one of its three child views is shown.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /** Shows the child for the state: loading, failed or ended. */
    public void show(View row, boolean failed, boolean ended) {
        show(row, getLoadingViewId(), !failed && !ended);
        show(row, getLoadFailViewId(), failed);
        show(row, getLoadEndViewId(), ended);
    }

    private static void show(View row, int id, boolean visible) {
        View v = row.findViewById(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
