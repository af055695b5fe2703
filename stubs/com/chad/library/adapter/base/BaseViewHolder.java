// Stands in for BaseRecyclerViewAdapterHelper v2's BaseViewHolder (com.chad.library.adapter.base):
// finds and sets the row's views; addOnClickListener marks child views whose clicks go to the adapter's
// OnItemChildClickListener.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView t = getView(viewId);
        t.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView v = getView(viewId);
        v.setImageResource(imageResId);
        return this;
    }

    private int dataPosition() {
        return getAdapterPosition() - (adapter == null ? 0 : adapter.getHeaderLayoutCount());
    }

    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int id : viewIds) {
            View v = getView(id);
            if (v == null) continue;
            v.setClickable(true);
            v.setOnClickListener(view -> {
                if (adapter != null && adapter.getOnItemChildClickListener() != null && getAdapterPosition() >= 0)
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, view, dataPosition());
            });
        }
        return this;
    }

    public BaseViewHolder addOnLongClickListener(int... viewIds) {
        for (int id : viewIds) {
            View v = getView(id);
            if (v == null) continue;
            v.setLongClickable(true);
            v.setOnLongClickListener(view -> adapter != null && adapter.getOnItemChildLongClickListener() != null
                    && getAdapterPosition() >= 0
                    && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, view, dataPosition()));
        }
        return this;
    }
}
