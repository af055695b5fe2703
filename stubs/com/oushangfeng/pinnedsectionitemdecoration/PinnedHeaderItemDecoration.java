// Stands in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration: draws the header row of the
// section at the top of the list over the rows (pushed up by the next header), and reports taps on it.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private final OnHeaderClickListener clickListener;
    private RecyclerView.ViewHolder header;
    private int headerPosition = -1, headerTop;
    private RecyclerView attached;

    private PinnedHeaderItemDecoration(Builder b) {
        headerType = b.headerType;
        clickListener = b.clickListener;
    }

    public static class Builder {
        private final int headerType;
        private OnHeaderClickListener clickListener;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            clickListener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attachTouch(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        headerPosition = -1;
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int pos = first;
        while (pos >= 0 && adapter.getItemViewType(pos) != headerType) pos--;
        if (pos < 0) return;
        if (header == null) header = adapter.createViewHolder(parent, headerType);
        adapter.bindViewHolder(header, pos);
        View v = header.itemView;
        v.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        headerTop = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p != RecyclerView.NO_POSITION && adapter.getItemViewType(p) == headerType) {
                if (child.getTop() < v.getMeasuredHeight()) headerTop = child.getTop() - v.getMeasuredHeight();
                break;
            }
        }
        headerPosition = pos;
        c.save();
        c.translate(parent.getPaddingLeft(), headerTop);
        v.draw(c);
        c.restore();
    }

    private void attachTouch(RecyclerView parent) {
        if (attached == parent || clickListener == null) return;
        attached = parent;
        GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!onHeader(e)) return false;
                clickListener.onHeaderClick(header.itemView, headerPosition, headerType);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onHeader(e)) clickListener.onHeaderLongClick(header.itemView, headerPosition, headerType);
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return detector.onTouchEvent(e) && onHeader(e);
            }
        });
    }

    private boolean onHeader(MotionEvent e) {
        return header != null && headerPosition >= 0 && e.getY() >= headerTop
                && e.getY() <= headerTop + header.itemView.getHeight();
    }
}
