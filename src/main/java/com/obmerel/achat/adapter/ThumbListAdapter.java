/*
 * Binds each entry of a thumbs list to an avatar and a display name.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.ThumbList;

import java.util.List;

public class ThumbListAdapter extends BaseQuickAdapter<ThumbList.DataBean.ListBean, BaseViewHolder> {

    public ThumbListAdapter(int layoutResId, @Nullable List<ThumbList.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThumbList.DataBean.ListBean item) {
        // The avatar string is parsed straight into a Uri for the Fresco view.
        SimpleDraweeView thumb_avatar = helper.getView(R.id.thumb_avatar);
        thumb_avatar.setImageURI(Uri.parse(item.getAvatar()));
        // A non-empty remark name wins over the nickname; equals is called on it, so it must be
        // non-null.
        if (!item.getRemarkName().equals("")) {
            helper.setText(R.id.thumb_nickname, item.getRemarkName());
        } else {
            helper.setText(R.id.thumb_nickname, item.getNickname());
        }
    }
}
