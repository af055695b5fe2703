/*
 * Binds each string of the list into the niceid_number text view of a row built from the layout
 * passed to the constructor.
 */
package com.obmerel.achat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;

import java.util.List;

/**
 * One row per nice number the user owns.
 */
public class NiceIdMineAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * data may be null; it goes unchanged to BaseQuickAdapter.
     */
    public NiceIdMineAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.niceid_number, item);
    }
}
