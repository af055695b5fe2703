/*
 * Binds discount cards into rows showing a cached picture, the name, the end time and the remark,
 * with no click targets registered.
 */
package com.obmerel.achat.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.MineCardPack;

import java.util.List;

public class DiscountCardAdapter extends BaseQuickAdapter<MineCardPack.DataBean.ListBean, BaseViewHolder> {

    public DiscountCardAdapter(int layoutResId, List<MineCardPack.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCardPack.DataBean.ListBean item) {
        ImageView ivPicture = helper.getView(R.id.cardpack_picture);
        // The memory cache stays on, and DiskCacheStrategy.ALL keeps both the source and the
        // resized image on disk.
        Glide.with(mContext)
                .load(item.getPicture())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivPicture);
        helper.setText(R.id.cardpack_name, item.getName());
        helper.setText(R.id.cardpack_time, item.getEndTime());
        // This adapter never changes the remark view's visibility, so an empty remark only sets
        // blank text.
        helper.setText(R.id.cardpack_remark, item.getRemark());
    }
}
