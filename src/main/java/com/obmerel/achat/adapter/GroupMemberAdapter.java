/*
 * Binds each group member to one grid cell: an avatar in which two literal marker values select
 * bundled action icons instead of a loaded image, and a short name label. The label comes from the
 * first non-empty name among the remark name, the group nickname and the account nickname. Any
 * name longer than three characters is cut to three characters plus "...".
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
import com.obmerel.achat.bean.GroupDetailInfo;
import com.obmerel.achat.utils.CommonUtils;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<GroupDetailInfo.GroupMembersBean,BaseViewHolder> {
    public GroupMemberAdapter(int layoutResId, @Nullable List<GroupDetailInfo.GroupMembersBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetailInfo.GroupMembersBean item) {
        ImageView groupmem_avatar = helper.getView(R.id.member_avatar);
        // "0" and "1" mark the remove / add buttons
        if(item.getAvatar().equals("0")){
            groupmem_avatar.setImageResource(R.mipmap.icon_deletefriend_group);
        }else if(item.getAvatar().equals("1")){
            groupmem_avatar.setImageResource(R.mipmap.icon_addfriend_group);
        }else {
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(CommonUtils.loadCircleTransform(mContext,R.mipmap.ic_img_default))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(groupmem_avatar);
        }
        // A remark name such as "Alexander" shows as "Ale...", while a name of exactly three
        // characters shows whole. The group nickname is consulted only when the remark name is
        // empty.
        if(!item.getRemarkName().equals("")){
            if(item.getRemarkName().length()>3){
                String name =item.getRemarkName().substring(0,3)+"...";
                helper.setText(R.id.member_nickname,name);
            }else {
                helper.setText(R.id.member_nickname,item.getRemarkName());
            }
        }else {
            if(!item.getGroupUserNickname().equals("")) {
                if (item.getGroupUserNickname().length() > 3) {
                    String name = item.getGroupUserNickname().substring(0, 3) + "...";
                    helper.setText(R.id.member_nickname, name);
                } else {
                    helper.setText(R.id.member_nickname, item.getGroupUserNickname());
                }
            }else {
                // This last fallback has no empty check. An empty account nickname has length 0,
                // which is not over three, so the label is set to an empty string.
                if(item.getNickname().length()>3) {
                    String name =item.getNickname().substring(0, 3) + "...";
                    helper.setText(R.id.member_nickname,name );
                }else {
                    helper.setText(R.id.member_nickname, item.getNickname());
                }
            }
        }
    }
}
