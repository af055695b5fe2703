/*
 * Binds a user into a row showing a circle-cropped avatar and the user's remark name; no click
 * targets are registered here.
 */
package com.obmerel.achat.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.MultiSimpleUserInfo;
import com.obmerel.achat.utils.CommonUtils;

import java.util.List;

public class ConversationFromProfileAdapter extends BaseQuickAdapter<MultiSimpleUserInfo.DataBean, BaseViewHolder> {
    public ConversationFromProfileAdapter(int layoutResId, List<MultiSimpleUserInfo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiSimpleUserInfo.DataBean item) {
        ImageView ivAvatar = helper.getView(R.id.friend_avatar);
        // Until the avatar loads, a circle-cropped default image from
        // CommonUtils.loadCircleTransform is shown as the thumbnail; results stay in the memory
        // cache, and the disk cache keeps both source and transformed data.
        Glide.with(mContext)
                .load(item.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAvatar);
        // The row is labelled with getRemarkName, not a nickname.
        helper.setText(R.id.friend_name, item.getRemarkName());
    }
}
