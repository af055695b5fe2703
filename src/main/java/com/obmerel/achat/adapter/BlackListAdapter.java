/*
 * Binds blacklisted users to rows with avatar and display name, and routes taps on the remove
 * button to the adapter's child-click listener.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.BlackListUser;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlackListUser.DataBean.ListBean, BaseViewHolder> {

    public BlackListAdapter(int layoutResId, @Nullable List<BlackListUser.DataBean.ListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BlackListUser.DataBean.ListBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.black_avatar);
        // With no shortUserView, the avatar and name views are left untouched.
        if(item.getShortUserView() != null){
            imageView.setImageURI(Uri.parse(item.getShortUserView().getAvatar()));
            // A non-empty remark name is shown in place of the nickname, e.g. remark "Mom" over
            // nickname "lily".
            if(!item.getShortUserView().getRemarkName().equals("")){
                helper.setText(R.id.black_name, item.getShortUserView().getRemarkName());
            }else {
                helper.setText(R.id.black_name, item.getShortUserView().getNickname());
            }
        }
        helper.addOnClickListener(R.id.black_remove);
    }
}
