/*
 * Shows each prize record as its prize name above a labelled claim time.
 */
package com.obmerel.achat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.LuckRec;

import java.util.List;

public  class LuckRecAdapter extends BaseQuickAdapter<LuckRec.DataBean.ListBean, BaseViewHolder>{
    public LuckRecAdapter(int layoutResId, List<LuckRec.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckRec.DataBean.ListBean item) {

        helper.setText(R.id.lucrec_title,item.getPrizeName());
        // A fixed label and a line break put the creation time on its own line.
        helper.setText(R.id.lucrec_time,"领取时间：\n"+item.getCreatedAt());
    }
}
