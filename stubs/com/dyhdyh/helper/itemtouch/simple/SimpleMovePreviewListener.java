// Stands in for ItemTouchHelper-extension's SimpleMovePreviewListener (com.dyhdyh.helper.itemtouch.simple):
// after a long press on a row, the row under the finger is previewed (again each time the finger moves to
// another row) until the finger lifts.
package com.dyhdyh.helper.itemtouch.simple;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleMovePreviewListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final OnMovePreviewListener listener;
    private final GestureDetector detector;
    private boolean previewing;
    private View current;

    public SimpleMovePreviewListener(RecyclerView recyclerView, OnMovePreviewListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                previewing = true;
                current = null;
                preview(e);
            }
        });
    }

    private void preview(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null || child == current) return;
        current = child;
        int position = recyclerView.getChildAdapterPosition(child);
        if (position != RecyclerView.NO_POSITION) listener.onPreview(child, position);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
        return previewing;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            preview(e);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            previewing = false;
            current = null;
            listener.onCancelPreview();
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
