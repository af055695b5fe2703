/*
 * Fills each grid cell with one attachment of a thread, loaded into the cell's image view through
 * Glide.
 */
package com.obmerel.achat.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.FindThread;

import java.util.List;

public class ZonePicAdapter extends BaseQuickAdapter<FindThread.DataBean.ListBean.PostAttachBean, BaseViewHolder> {
    public ZonePicAdapter(int layoutResId, List<FindThread.DataBean.ListBean.PostAttachBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, FindThread.DataBean.ListBean.PostAttachBean item) {

        ImageView iv_zone_pic = helper.getView(R.id.iv_zone_pic);

        // The attachment bean itself is the load source, and the default mipmap shows until Glide
        // delivers a result.
        Glide.with(mContext).load(item).placeholder(R.mipmap.ic_img_default).into(iv_zone_pic);
    }
}
