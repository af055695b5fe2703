/*
 * Binds a channel's name, number and total count into a list row and registers its button for
 * child-click callbacks.
 */
package com.obmerel.achat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.ChannelManageList;

import java.util.List;

public class ChannelManageAdapter extends BaseQuickAdapter<ChannelManageList.DataBean, BaseViewHolder> {

    public ChannelManageAdapter(int layoutResId, List<ChannelManageList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelManageList.DataBean item) {
        helper.setText(R.id.channelmanage_title, item.getChannelName());
        helper.setText(R.id.channelmanage_number, item.getChannelNumber());
        // Appending "" passes the count as text, because given an int, BaseViewHolder.setText
        // would read it as a string resource id.
        helper.setText(R.id.channelmanage_ammount, item.getTotalCount() + "");

        helper.addOnClickListener(R.id.btn_channelmanage);
    }
}
