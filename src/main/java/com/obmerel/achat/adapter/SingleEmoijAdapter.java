/*
 * Binds a grid of single emoticons in which an item with an empty emoticon string is drawn as the
 * add-photo cell instead of a loaded image.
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
import com.obmerel.achat.bean.SingleEmoij;

import java.util.List;

public class SingleEmoijAdapter extends BaseQuickAdapter<SingleEmoij.DataBean, BaseViewHolder> {

    public SingleEmoijAdapter(int layoutResId, @Nullable List<SingleEmoij.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleEmoij.DataBean item) {
        ImageView sdv = helper.getView(R.id.sdv_singleemoij);
        View white_bg = helper.getView(R.id.white_bg);
        // equals is called on the emoticon, so it must be non-null; a non-empty value is loaded as
        // a URL, the same way as the shop emoticons.
        if (!item.getEmoticon().equals("")) {
            white_bg.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getEmoticon())
                    .skipMemoryCache(false) // 使用内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存所有版本的图像
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(2)))
                    .dontAnimate()
                    .placeholder(R.mipmap.emoij_placeholder)
                    .into(sdv);
        } else {
            white_bg.setVisibility(View.GONE);
            // Clearing cancels any Glide load still pending from this view's previous item;
            // without it, that load could finish later and replace the add icon set on the next
            // line.
            Glide.with(mContext).clear(sdv);
            sdv.setImageResource(R.mipmap.btn_addphotoadd);
        }
    }
}
