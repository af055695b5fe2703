/*
 * Binds each shop emoticon picture into an image cell, loading its URL through Glide as a bitmap
 * with rounded corners and a placeholder.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.ShopEmoticonPic;

import java.util.List;

public class ShopEmoticonAdapter extends BaseQuickAdapter<ShopEmoticonPic, BaseViewHolder> {

    public ShopEmoticonAdapter(int layoutResId, @Nullable List<ShopEmoticonPic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEmoticonPic item) {
        ImageView sdv = helper.getView(R.id.sdv_singleemoij);
        View white_bg = helper.getView(R.id.white_bg);
        // Set on every bind; no path in this adapter hides it.
        white_bg.setVisibility(View.VISIBLE);

        // RoundedCorners(2) rounds by 2 pixels, dontAnimate shows the bitmap without a fade, and
        // the placeholder fills the cell until loading ends. Glide cancels the earlier request on
        // the same view, so a recycled cell does not show a stale picture.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getEmoijUrl())
                .skipMemoryCache(false) // 使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存所有版本的图像
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(2)))
                .dontAnimate()
                .placeholder(R.mipmap.emoij_placeholder)
                .into(sdv);
    }
}
