/*
 * Lists membership privileges as numbered rows, each with a title and a description.
 */
package com.obmerel.achat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.VipFuc;

import java.util.List;

public class ProFucAdapter extends BaseQuickAdapter<VipFuc.DataBean.ApListBean, BaseViewHolder> {
    public ProFucAdapter(int layoutResId, @Nullable List<VipFuc.DataBean.ApListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipFuc.DataBean.ApListBean item) {
        // The number is the holder's adapter position plus one, so the first row shows "1" and the
        // third shows "3".
        helper.setText(R.id.vipfuc_number,""+(helper.getAdapterPosition()+1));
        helper.setText(R.id.vipfuc_title,item.getPrivilegeTitle());
        helper.setText(R.id.vipfuc_des,item.getPrivilegeDescription());
    }
}
