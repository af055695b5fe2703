/*
 * Binds user summaries to rows with a circle-cropped avatar loaded by Glide and the user's remark
 * name.
 */
package com.obmerel.achat.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.MultiSimpleUserInfo;
import com.obmerel.achat.utils.CommonUtils;

import java.util.List;

public class ConversationAdapter extends BaseQuickAdapter<MultiSimpleUserInfo.DataBean, BaseViewHolder> {
    public ConversationAdapter(int layoutResId, @Nullable List<MultiSimpleUserInfo.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiSimpleUserInfo.DataBean item) {
        ImageView imageView = helper.getView(R.id.friend_avatar);
        // A circle-cropped default image from CommonUtils serves as the thumbnail until the avatar
        // loads. DiskCacheStrategy.ALL caches both the source and the transformed result, and the
        // memory cache stays on.
        Glide.with(mContext)
                .load(item.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        // Only the remark name is shown; unlike BlackListAdapter there is no fallback to a
        // nickname.
        helper.setText(R.id.friend_name, item.getRemarkName());
    }
}
