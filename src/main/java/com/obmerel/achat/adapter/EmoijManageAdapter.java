/*
 * Shows emoticon items, each with an optional selection marker. An item whose emoticon URL is
 * empty shows an add-photo image; any other item loads its URL as a bitmap through Glide. The
 * marker reflects the item's isSelected flag and is visible only while setSelectShow(true) is in
 * effect.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.SingleEmoij;

import java.util.List;

public class EmoijManageAdapter extends BaseQuickAdapter<SingleEmoij.DataBean,BaseViewHolder> {

    /**
     * Read only at bind time, so after setSelectShow the caller must refresh the adapter before
     * rows already on screen change.
     */
    private boolean isCanSelect = false;
    public EmoijManageAdapter(int layoutResId, @Nullable List<SingleEmoij.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleEmoij.DataBean item) {
        ImageView mSdv_emoij = helper.getView(R.id.sdv_singleemoij);
        // An empty URL marks the add entry, so getEmoticon must not return null.
        if (item.getEmoticon().equals("")){
            Glide.with(mContext)
                    .load(R.mipmap.btn_addphotoadd)
                    .into(mSdv_emoij);
        }else{
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getEmoticon())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(2)))
                    .placeholder(R.mipmap.emoij_placeholder)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mSdv_emoij);
        }

        ImageView mIv_isselect = helper.getView(R.id.iv_isselect);
        // Only the value 1 counts as selected.
        if (item.getIsSelected()==1){
            mIv_isselect.setImageResource(R.mipmap.btn_selectedadd);
        }else{
            mIv_isselect.setImageResource(R.mipmap.btn_unselectedadd);
        }
        if (isCanSelect){
            mIv_isselect.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the marker's space, so the row layout does not shift when select
            // mode is toggled.
            mIv_isselect.setVisibility(View.INVISIBLE);
        }
    }
    public void setSelectShow(boolean isCanSelect){
        this.isCanSelect = isCanSelect;
    }
}
