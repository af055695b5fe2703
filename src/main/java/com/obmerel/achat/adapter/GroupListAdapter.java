/*
 * Backs a list of group search results, one row per group id. Each getView call looks the group up
 * by id in the local database, then reuses or builds a GroupViewHolder. It chooses between the
 * single-name layout and the name-plus-members layout according to which of the two maps has an
 * entry for the id. The id list, both maps and the filter string are set only in the constructor.
 */
package com.obmerel.achat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.DBManager;
import com.obmerel.achat.bean.GroupMember;
import com.obmerel.achat.bean.Groups;
import com.obmerel.achat.bean.GroupsDao;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.ui.RongPlugin.SelectableRoundedImageView;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;

import java.util.List;
import java.util.Map;

/**
 * The groups found by a local search: each row is a group id. When the group's name matched it is
 * shown alone and coloured; otherwise the name is shown with the matching members coloured
 * beneath it.
 */
public class GroupListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> filterGroupId;
    private Map<String, List<GroupMember>> filterGroupNameListMap;//群名称
    private Map<String, List<GroupMember>> filterGroupMemberNameListMap;//群成员-备注
    /**
     * The search text, passed to CharacterParser together with each name to build the coloured
     * text.
     */
    private String mFilterString;

    public GroupListAdapter(Context context, List<String> filterGroupId, Map<String, List<GroupMember>> filterGroupNameListMap,
                            Map<String, List<GroupMember>> filterGroupMemberNameListMap, String filterString) {
        this.mContext = context;
        this.filterGroupId = filterGroupId;
        this.filterGroupNameListMap = filterGroupNameListMap;
        this.filterGroupMemberNameListMap = filterGroupMemberNameListMap;
        this.mFilterString = filterString;
    }

    @Override
    public int getCount() {
        // A null id list counts as empty.
        return filterGroupId == null ? 0 : filterGroupId.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end of the list instead of throwing.
        if (filterGroupId == null || position >= filterGroupId.size()) {
            return null;
        }
        return filterGroupId.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay tied to a group when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GroupViewHolder holder;
        String groupId = (String) getItem(position);
        // One database query per getView call, made before the view is recycled; unique() yields
        // null when no row has this id.
        Groups group = DBManager.getInstance().getDaoSession().getGroupsDao().queryBuilder().where(GroupsDao.Properties.GroupsId.eq(groupId)).unique();
        if (convertView == null) {
            holder = new GroupViewHolder();
            view = View.inflate(mContext, R.layout.item_filter_group_list, null);
            holder.portraitImageView = view.findViewById(R.id.item_iv_group_image);
            holder.nameDisplayNameLinearLayout = view.findViewById(R.id.item_ll_group_contains_member);
            holder.displayNameTextView = view.findViewById(R.id.item_tv_group_name);
            holder.nameTextView = view.findViewById(R.id.item_tv_friend_display_name);
            holder.nameSingleTextView = view.findViewById(R.id.item_tv_group_name_single);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupViewHolder) view.getTag();
        }
        // When no group was found, the row is returned without its texts or image being set.
        if (group != null) {
            Glide.with(mContext).load(SealUserInfoManager.getInstance().getPortraitUri(group)).into(holder.portraitImageView);
            List<GroupMember> listarr = filterGroupMemberNameListMap.get(groupId);
            // A name match wins: when both maps hold the id, for example because the search
            // matched both the group name and a member, only the coloured group name is shown.
            if (filterGroupNameListMap.get(groupId) != null) {
                holder.nameSingleTextView.setVisibility(View.VISIBLE);
                holder.nameDisplayNameLinearLayout.setVisibility(View.GONE);
                holder.nameSingleTextView.setText(CharacterParser.getInstance().getColoredGroupName(mFilterString, group.getName()));
            } else if (listarr != null) {
                // Both visibilities are set in each branch because a recycled row may come from
                // the other layout.
                holder.nameDisplayNameLinearLayout.setVisibility(View.VISIBLE);
                holder.nameSingleTextView.setVisibility(View.GONE);
                holder.displayNameTextView.setText(group.getName());
                holder.nameTextView.setText(CharacterParser.getInstance().getColoredNameList(mFilterString, listarr));
            }
        }
        return view;
    }

    /**
     * Holds the looked-up views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    static class GroupViewHolder {
        SelectableRoundedImageView portraitImageView;
        LinearLayout nameDisplayNameLinearLayout;   //名字备注LinearLayout
        TextView displayNameTextView;
        TextView nameTextView;
        TextView nameSingleTextView;
    }
}
