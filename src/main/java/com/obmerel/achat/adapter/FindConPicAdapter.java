/*
 * Binds image grid cells from URL strings: Glide loads each one into the cell with a placeholder
 * and with memory and disk caching on, and a gif badge is shown when the string contains "gif".
 */
package com.obmerel.achat.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;

import java.util.List;

public class FindConPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public FindConPicAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        ImageView ivImage = helper.getView(R.id.item_grida_image);
        Glide.with(mContext).load(item).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.pic_zhanwei).into(ivImage);

        ImageView imageViewGif = helper.getView(R.id.pic_gif_logo);
        // Empty strings and strings without "gif" hide the badge. The match is a plain substring
        // test, so "a.gif?x=1" shows it. Every path sets the badge so reused cells don't keep a
        // stale one.
        if (!item.equals("")) {
            Log.e("33", "发布图片的类型:" + item);
            if (item.contains("gif")) {
                imageViewGif.setVisibility(View.VISIBLE);
            } else {
                imageViewGif.setVisibility(View.GONE);
            }
        } else {
            imageViewGif.setVisibility(View.GONE);
        }
    }
}
