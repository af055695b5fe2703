// Stands in for PinnedSectionItemDecoration's OnHeaderClickListener: taps on the pinned header.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public interface OnHeaderClickListener {
    void onHeaderClick(View headView, int position, int viewType);

    void onHeaderLongClick(View headView, int position, int viewType);
}
