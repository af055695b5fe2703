/*
 * Binds each pretty-number entry to one row, showing the number and its price after a yuan sign;
 * the base adapter calls convert once for each row it binds.
 */
package com.obmerel.achat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.NiceIdMoreList;

import java.util.List;

public class NiceIdMoreAdapter extends BaseQuickAdapter<NiceIdMoreList.DataBean.ListBean, BaseViewHolder> {


    public NiceIdMoreAdapter(int layoutResId, @Nullable List<NiceIdMoreList.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NiceIdMoreList.DataBean.ListBean item) {

        // The empty-string prefix turns the pretty number into a String before it is passed to
        // setText.
        helper.setText(R.id.niceid_number, ""+item.getPrettyNumber());

        helper.setText(R.id.niceid_price, "￥"+ item.getPrice());

    }
}
