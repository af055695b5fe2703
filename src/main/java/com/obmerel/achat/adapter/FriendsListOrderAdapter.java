/*
 * Binds each friend entry to one list row: an avatar loaded by Fresco from the entry's address, a
 * display name, and the entry's creation time. BaseQuickAdapter calls convert once for each row it
 * binds, and the only state used is the row holder and its item.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.FriendsListOrder;

import java.util.List;

public class FriendsListOrderAdapter extends BaseQuickAdapter<FriendsListOrder.DataBean.ListBean,BaseViewHolder> {

    public FriendsListOrderAdapter(int layoutResId, @Nullable List<FriendsListOrder.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Every branch below sets the avatar, the name and the time explicitly, so a recycled row
     * never keeps the previous friend's image or text.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, FriendsListOrder.DataBean.ListBean item) {
        SimpleDraweeView orderfriend_avatar=helper.getView(R.id.friend_avatar);
        // A null or empty avatar shows the default head image.
        if(item.getAvatar()!=null){
            if(!item.getAvatar().equals("")){
                Uri uri =Uri.parse(item.getAvatar());
                orderfriend_avatar.setImageURI(uri);
            }else{
                orderfriend_avatar.setImageResource(R.mipmap.head_achat);
            }
        }else{
            orderfriend_avatar.setImageResource(R.mipmap.head_achat);
        }
        // The remark name wins over the nickname, and both must be non-null. Names over 12
        // characters are cut to 12 plus "...", so 15 characters show as 12 plus "...". If both are
        // empty the name view is cleared.
        if(!item.getRemarkName().equals("")){
            // Length and substring count UTF-16 code units, so a character outside the basic plane
            // counts as two toward the limit of 12.
            if(item.getRemarkName().length()>12){
                String name=item.getRemarkName().substring(0, 12) +"...";
                helper.setText(R.id.friend_name,name);
            }else{
                helper.setText(R.id.friend_name,item.getRemarkName());
            }
        }else {
            if(!item.getNickname().equals("")) {
                if (item.getNickname().length() > 12) {
                    String name = item.getNickname().substring(0, 12) + "...";
                    helper.setText(R.id.friend_name, name);
                } else {
                    helper.setText(R.id.friend_name, item.getNickname());
                }
            } else {
                helper.setText(R.id.friend_name, "");
            }
        }
        TextView friendtime=helper.getView(R.id.friend_time);
        // The creation time is shown exactly as the item holds it, with no parsing or formatting.
        friendtime.setText(item.getCreatedAt());
    }
}
