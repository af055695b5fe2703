/*
 * A custom ViewGroup measures and places its children by one shared rule: the first visible child
 * takes its full width and each later one is pulled left by a third of its own width. onMeasure
 * and onLayout must apply the same arithmetic, or the children would not fit the measured width.
 * GONE children are skipped in both passes and take no space.
 */
package com.obmerel.achat.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 叠加头像: lays its children out in one row, each overlapping the one before by a third of its
 * width, the later ones drawn on top.
 */
public class PileLayout extends ViewGroup {
    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's specs as given, so each keeps its own size and
        // none is resized to fit the pile.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            // Example with three 30px children: 30 + (30 - 10) + (30 - 10) = 70px. Integer
            // division rounds the overlap down, so a 31px child overlaps by 10px.
            width += width == 0 ? w : w - w / 3;
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Padding is added before resolveSize, so an exact or at-most spec can still clip the
        // pile.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            // Example continued: the children are placed at 0..30, 20..50 and 40..70, ending at
            // the same 70px that onMeasure reported.
            if (!first) left -= w / 3;
            // Every child is top-aligned at the top padding; a shorter child is not centred
            // vertically.
            child.layout(left, getPaddingTop(), left + w, getPaddingTop() + child.getMeasuredHeight());
            left += w;
            first = false;
        }
    }
}
