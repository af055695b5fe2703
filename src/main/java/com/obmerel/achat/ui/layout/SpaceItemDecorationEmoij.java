/*
 * Gives each emoji cell 2dp of space on every side, computed from the screen density on each call.
 */
package com.obmerel.achat.ui.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 表情管理网格的间距: 2dp around each emoji cell.
 */
public class SpaceItemDecorationEmoij extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example at density 3: 6px on each side, so neighbouring cells end up 12px apart.
        int space = (int) (2 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
