/*
 * Limits drag-to-reorder in a draggable list adapter. onMove lets an item move only onto an item
 * of the same view type, and it holds the row at allIndex in place unless allIndex is 9. addItem
 * and removeItem shift allIndex by a given count, so callers must use them to keep it on the same
 * row as the list changes.
 */
package com.obmerel.achat.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

// 自定义分组、排序拖拽
public class CustomItemDragCallback extends ItemDragAndSwipeCallback {

    private int allIndex = 0;

    public CustomItemDragCallback(BaseItemDraggableAdapter adapter,int allIndex) {
        super(adapter);
        this.allIndex = allIndex;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        //allIndex位置的item不参与拖拽（allIndex为9时除外）
        if (srcViewHolder.getLayoutPosition() == allIndex || targetViewHolder.getLayoutPosition() == allIndex) {
            // At 9, that row is treated like any other row and is still limited to same-type
            // moves.
            if (allIndex == 9) {
                return srcViewHolder.getItemViewType() == targetViewHolder.getItemViewType();
            } else {
                return false;
            }

        }
        //被拖拽的item与目标位置的item类型相同，就让拖拽。否则不让拖拽
        return srcViewHolder.getItemViewType() == targetViewHolder.getItemViewType();
    }

    // 拖拽添加
    public void addItem(int addNum){
        allIndex = allIndex+addNum;
    }

    // 拖拽移除
    public void removeItem(int removeNum){
        allIndex = allIndex-removeNum;
    }

}
