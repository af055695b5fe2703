/*
 * Base for multi-type quick adapters whose rows are headers (type 1) or data (type 2). Header rows
 * are passed to FullSpanUtil both when the adapter attaches to a RecyclerView and when each holder
 * attaches to the window, so they can take a full row in grid or staggered layouts.
 */
package com.obmerel.achat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public abstract class BaseHeaderAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public BaseHeaderAdapter(List<T> data) {
        super(data);
        // Runs inside this constructor, so a subclass's own field initializers have not run yet
        // when its addItemTypes executes; it cannot rely on them.
        addItemTypes();
    }

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 2;


    protected abstract void addItemTypes();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_HEADER);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_HEADER);
    }

}
