/*
 * Binds rows of recommended groups: a circular avatar, the group name, a tag strip and an
 * introduction. The tag strip is rebuilt on every bind. It starts with a member-count chip and
 * then holds up to two comma-separated tags, each cut to five characters. An empty introduction is
 * replaced with fixed default text.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.OfficalRecGroupList;
import com.obmerel.achat.utils.CommonUtils;

import java.util.List;

public class OfficalRecGroupListAdapter extends BaseQuickAdapter<OfficalRecGroupList.DataBean, BaseViewHolder> {
    public OfficalRecGroupListAdapter(int layoutResId, @Nullable List<OfficalRecGroupList.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OfficalRecGroupList.DataBean item) {

        ImageView mSearchGroupAvatar = helper.getView(R.id.searchgroup_avatar);

        // Loads a circle-cropped avatar, showing a circular default image as the thumbnail while
        // it loads, and caches all versions on disk.
        Glide.with(mContext).load(item.getGroupAvatar()).apply(RequestOptions.circleCropTransform()).thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(mSearchGroupAvatar);


        helper.setText(R.id.searchgroup_name, item.getNewGroupName());

        LinearLayout mGroupTag = helper.getView(R.id.searchgroup_tag);

        // Recycled holders still hold the previous group's chips; without clearing them, chips
        // would pile up on each rebind.
        mGroupTag.removeAllViews();

        // The member-count chip is always added first, before any tags.
        View mGroupMembers = View.inflate(mContext, R.layout.item_group_tag_membernum, null);

        ((TextView) mGroupMembers.findViewById(R.id.tv_grouptag_membernum)).setText(item.getGroupMemberCount() + "");

        mGroupTag.addView(mGroupMembers);


        // Splits the tags on commas, so "a,b,c" gives three tags, of which only the first two are
        // shown.
        String[] tags = item.getTags().split(",");

        // Splitting an empty string still gives one empty element, so the isEmpty check is what
        // keeps an empty chip from being added.
        if (!item.getTags().isEmpty() && tags.length > 0) {

            for (int i = 0; i < tags.length; i++) {

                if (i < 2) {
                    View groupTasView = View.inflate(mContext, R.layout.item_group_tag_bysea, null);

                    TextView groupTags = groupTasView.findViewById(R.id.tv_grouptag);

                    // Tags longer than five characters are cut, so "abcdefg" shows as "abcde...".
                    if (tags[i].length() > 5) {

                        groupTags.setText(tags[i].substring(0, 5) + "...");

                    } else {
                        groupTags.setText(tags[i]);
                    }

                    mGroupTag.addView(groupTasView);

                }
            }
        }

        // An empty introduction shows the fixed text 群主很懒，还没有群介绍 in place of a blank.
        if (!item.getIntroduce().equals("")) {

            helper.setText(R.id.searchgroup_intro, item.getIntroduce());
        } else {

            helper.setText(R.id.searchgroup_intro, "群主很懒，还没有群介绍");

        }

    }
}
