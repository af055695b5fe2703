/*
 * Binds each number of one type to a row, writing the number and its price with a currency sign
 * into the two text views of the layout it is given.
 */
package com.obmerel.achat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.NiceIdSquareSortList;

import java.util.List;

/**
 * The nice numbers of one kind on the nice-number square: the number and its price.
 */
public class NiceIdAdapter extends BaseQuickAdapter<NiceIdSquareSortList.NiceIdSqaureSoftChild, BaseViewHolder> {

    public NiceIdAdapter(int layoutResId, @Nullable List<NiceIdSquareSortList.NiceIdSqaureSoftChild> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NiceIdSquareSortList.NiceIdSqaureSoftChild item) {
        // Concatenating with an empty string turns the number into decimal text, e.g. 8888 shows
        // as "8888"; a price of 100 shows as "￥100".
        helper.setText(R.id.niceid_number, "" + item.getPrettyNumber());
        helper.setText(R.id.niceid_price, "￥" + item.getPrice());
    }
}
