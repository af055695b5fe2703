package com.obmerel.achat.listener;

import com.obmerel.achat.ui.MyScrollview.CheckDistanceScrollView;

/**
 * Implementations receive the scrolling view plus its new and previous scroll offsets on every
 * change.
 */
public interface ScrollViewNewListener {
    /**
     * CheckDistanceScrollView 滚动位置变化时的回调
     * @param scrollViewNew 发生滚动的视图
     * @param x 当前横向滚动位置
     * @param y 当前纵向滚动位置
     * @param oldX 之前的横向滚动位置
     * @param oldY 之前的纵向滚动位置
     */
    void onScrollChanged(CheckDistanceScrollView scrollViewNew, int x , int y ,int oldX, int oldY);
}
