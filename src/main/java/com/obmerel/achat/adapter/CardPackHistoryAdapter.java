/*
 * Binds cards into history rows showing the picture, name, end time, an optional remark and a
 * status label chosen by the item's status code.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.MineCardPack;

import java.util.List;

public class CardPackHistoryAdapter extends BaseQuickAdapter<MineCardPack.DataBean.ListBean, BaseViewHolder> {

    public CardPackHistoryAdapter(int layoutResId, List<MineCardPack.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCardPack.DataBean.ListBean item) {
        ImageView ivPicture = helper.getView(R.id.cardpack_picture);
        // This load passes no cache options, unlike the other card adapters, so Glide's defaults
        // apply.
        Glide.with(mContext).load(item.getPicture()).into(ivPicture);
        helper.setText(R.id.cardpack_name, item.getName());
        helper.setText(R.id.cardpack_time, item.getEndTime());

        TextView tvRemark = helper.getView(R.id.cardpack_remark);
        // An empty remark hides the view; the remark must not be null because equals is called on
        // it.
        if (!item.getRemark().equals("")) {
            helper.setText(R.id.cardpack_remark, item.getRemark());
            tvRemark.setVisibility(View.VISIBLE);
        } else {
            tvRemark.setVisibility(View.GONE);
        }

        // Status 1 shows "已使用" (used), 2 "已赠送" (given) and -1 "已过期" (expired); any other value,
        // such as 0, shows "未使用" (unused).
        if (item.getStatus() == 1) {
            helper.setText(R.id.cardpack_status, "已使用");
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.cardpack_status, "已赠送");
        } else if (item.getStatus() == -1) {
            helper.setText(R.id.cardpack_status, "已过期");
        } else {
            helper.setText(R.id.cardpack_status, "未使用");
        }
    }
}
