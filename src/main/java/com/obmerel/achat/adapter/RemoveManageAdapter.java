/*
 * Binds selectable contacts with an avatar, a shortened name and a three-state selection mark read
 * from each item.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.SelectContact;

import java.util.List;

public class RemoveManageAdapter extends BaseQuickAdapter<SelectContact, BaseViewHolder> {
    public RemoveManageAdapter(int layoutResId, @Nullable List<SelectContact> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectContact item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.selectfri_avatar);
        // An empty avatar URL falls back to the bundled default head image.
        if(!item.getAvatar().equals("")) {
            simpleDraweeView.setImageURI(Uri.parse(item.getAvatar()));
        }else{
            simpleDraweeView.setImageResource(R.mipmap.head_achat);
        }
        // Names longer than 12 characters are cut to their first 12 plus "...". A 15-character
        // name, for example, shows 12 characters and the dots.
        if(item.getName().length()>12){
            helper.setText(R.id.selectfri_name,item.getName().substring(0,12)+"...");
        }else{
            helper.setText(R.id.selectfri_name,item.getName());
        }
        ImageView select = helper.getView(R.id.selectfri_issel);
        // An isSel of 1 shows the selected mark and 2 shows a grey selected mark. Any other value
        // shows the unselected mark.
        if(item.getIsSel() == 1){
            select.setImageResource(R.mipmap.btn_selectedadd);
        }else if(item.getIsSel() == 2){
            select.setImageResource(R.mipmap.btn_selected_grey);
        }else{
            select.setImageResource(R.mipmap.btn_unselectedadd);
        }
    }
}
