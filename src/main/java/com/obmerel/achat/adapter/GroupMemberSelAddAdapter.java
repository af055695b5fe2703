/*
 * Shows group members as rows for a pick-to-add list, each with a round avatar, a display name and
 * a selection icon. The list handed to the constructor feeds both the rows and the alphabetical
 * index lookups. The index lookups read the first character of each member's index string, so
 * every index must be non-empty. setSelContacts swaps only the list used for those lookups.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupDetailInfo;
import com.obmerel.achat.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSelAddAdapter extends BaseQuickAdapter<GroupDetailInfo.GroupMembersBean, BaseViewHolder> implements SectionIndexer {

    /**
     * Source for the SectionIndexer lookups; it starts as the same list the rows are built from.
     */
    private List<GroupDetailInfo.GroupMembersBean> contactData = new ArrayList<>();

    public GroupMemberSelAddAdapter(int layoutResId, List<GroupDetailInfo.GroupMembersBean> contactData) {
        super(layoutResId, contactData);
        this.contactData = contactData;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetailInfo.GroupMembersBean item) {

        // The returned section is not used, and the index header view is hidden for every row.
        getSectionForPosition(helper.getAdapterPosition() - 1);
        TextView mTv = helper.getView(R.id.tv_index);
        mTv.setVisibility(View.GONE);

        ImageView auth_avatar = helper.getView(R.id.member_avatar);
        // Loads the avatar cropped to a circle, with the default image as a circular thumbnail
        // while it loads, and caches both source and result on disk.
        Glide.with(mContext)
                .load(item.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(auth_avatar);

        // Name order: a non-empty remark name, then a non-empty group nickname, then the plain
        // nickname. The plain nickname is reached when the group nickname is missing or empty.
        if (item.getRemarkName() != null) {
            if (!item.getRemarkName().equals("")) {
                helper.setText(R.id.member_nickname, item.getRemarkName());
            } else {
                if (item.getGroupUserNickname() != null) {
                    if (!item.getGroupUserNickname().equals("")) {
                        helper.setText(R.id.member_nickname, item.getGroupUserNickname());
                    } else {
                        if (item.getGroupUserNickname() != null) {
                            helper.setText(R.id.member_nickname, item.getNickname());
                        }
                    }
                } else {
                    helper.setText(R.id.member_nickname, item.getNickname());
                }
            }
        } else {
            // With no remark name at all, the same choice runs: a non-empty group nickname, else
            // the plain nickname.
            if (item.getGroupUserNickname() != null) {
                if (!item.getGroupUserNickname().equals("")) {
                    helper.setText(R.id.member_nickname, item.getGroupUserNickname());
                } else {
                    if (item.getGroupUserNickname() != null) {
                        helper.setText(R.id.member_nickname, item.getNickname());
                    }
                }
            } else {
                helper.setText(R.id.member_nickname, item.getNickname());
            }
        }

        ImageView issel = helper.getView(R.id.selectfri_issel);

        // Selection state: 1 shows the selected icon, 2 the grey selected icon, and any other
        // value, such as 0, the unselected icon.
        if (item.getIsSel() == 1) {
            issel.setImageResource(R.mipmap.btn_selectedadd);
        } else if (item.getIsSel() == 2) {
            issel.setImageResource(R.mipmap.btn_selected_grey);
        } else {
            issel.setImageResource(R.mipmap.btn_unselectedadd);
        }

    }

    @Override
    public int getPositionForSection(int section) {
        if (contactData != null) {
            for (int i = 0; i < contactData.size(); i++) {
                char firstChar = contactData.get(i).getIndex().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (contactData != null && position < contactData.size()) {
            return contactData.get(position).getIndex().charAt(0);
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered, so only the two position lookups carry the index.
        return new Object[0];
    }

    /**
     * Replaces only the lookup list; the rows shown still come from the adapter's own data.
     */
    public void setSelContacts(List<GroupDetailInfo.GroupMembersBean> contactData) {
        this.contactData = contactData;
    }

}
