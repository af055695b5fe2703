/*
 * Callback that takes an ObservableScrollView together with its new scroll offsets (x, y) and
 * previous ones (oldx, oldy).
 */
package com.obmerel.achat.listener;

import com.obmerel.achat.ui.MyScrollview.ObservableScrollView;

public interface ScrollViewListener {
    public void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldx, int oldy);
}
