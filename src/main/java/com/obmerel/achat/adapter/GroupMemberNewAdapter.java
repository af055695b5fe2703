/*
 * Binds group member rows with headers chosen by sortType. A sortType of 0 groups by the first
 * character of each index, 1 groups by grouping tag with a member count, and any other value shows
 * no headers. Both SectionIndexer methods switch on the same sortType, and a header shows only on
 * the first matching row in contactData. After setSortType or setSelContacts, rows must be rebound
 * to show the change.
 */
package com.obmerel.achat.adapter;

import android.util.Log;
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

public class GroupMemberNewAdapter extends BaseQuickAdapter<GroupDetailInfo.GroupMembersBean, BaseViewHolder> implements SectionIndexer {

	private List<GroupDetailInfo.GroupMembersBean> contactData = new ArrayList<>();
	/**
	 * This value is read on every bind and lookup. setSortType changes it without rebinding.
	 */
	private int sortType = 0;
	public GroupMemberNewAdapter(int layoutResId, List<GroupDetailInfo.GroupMembersBean> data,int sortType) {
		super(layoutResId, data);
		this.contactData = data;
		this.sortType = sortType;

	}

	@Override
	protected void convert(BaseViewHolder helper, GroupDetailInfo.GroupMembersBean item) {
		// In tag mode the section is the tag itself. In letter mode it is a char code; for
		// example, "C" gives 67.
		int section = getSectionForPosition(helper.getAdapterPosition() - 1);
		TextView group = helper.getView(R.id.tv_index);
		if(sortType==0){
			if (helper.getAdapterPosition() - 1 == getPositionForSection(section)) {
				group.setText(item.getIndex());
				group.setVisibility(View.VISIBLE);
			} else {
				group.setVisibility(View.GONE);
			}
		}else if(sortType==1){
			if (helper.getAdapterPosition() - 1 == getPositionForSection(section)) {
				// If three members have tag 1, the first of them gets the header "一周内(3人)",
				// meaning within a week, 3 people.
				int sec = item.getGroupingTag();
				//0-今天，1-一周内，2-一周前，3-一个月前，4-三个月前，5-一年前
				if(sec==0)
					group.setText("今天("+getMemberNum(section)+"人)");
				else if(sec==1)
					group.setText("一周内("+getMemberNum(section)+"人)");
				else if(sec==2)
					group.setText("一周前("+getMemberNum(section)+"人)");
				else if(sec==3)
					group.setText("一个月前("+getMemberNum(section)+"人)");
				else if(sec==4)
					group.setText("三个月前("+getMemberNum(section)+"人)");
				else if(sec==5)
					group.setText("一年前("+getMemberNum(section)+"人)");
				group.setVisibility(View.VISIBLE);
			} else {
				group.setVisibility(View.GONE);
			}
		}else{
			group.setVisibility(View.GONE);
		}
		ImageView head = helper.getView(R.id.member_avatar);

		Glide.with(mContext)
				.load(item.getAvatar())
				.apply(RequestOptions.circleCropTransform())
				.thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
				.skipMemoryCache(false)//true不缓存glide到内存中
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(head);

		// A non-empty remark wins, then a non-empty group nickname, then the plain nickname. Both
		// checks call equals directly, so the remark and the group nickname must not be null.
		if(!item.getRemarkName().equals(""))
			helper.setText(R.id.member_nickname, item.getRemarkName());
		else if(!item.getGroupUserNickname().equals(""))
			helper.setText(R.id.member_nickname, item.getGroupUserNickname());
		else
			helper.setText(R.id.member_nickname, item.getNickname());

	}

	/**
	 * In tag mode this matches grouping tags directly; in any other mode it matches the index's
	 * first char. Either way it returns the first match, or -1.
	 */
	@Override
	public int getPositionForSection(int section) {
		if(sortType==1){
			if (contactData != null)
				for (int i = 0; i < contactData.size(); i++) {
					if (contactData.get(i).getGroupingTag() == section) {
						return i;
					}
				}
		}else{
			if (contactData != null)
				for (int i = 0; i < contactData.size(); i++) {
					char l = contactData.get(i).getIndex().charAt(0);
					if (l == section) {
						return i;
					}
				}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// A null list or a position past the end gives section 0. In tag mode, 0 is also the tag
		// for today.
		if (contactData != null && position < contactData.size()) {
			if (sortType == 1)
				return contactData.get(position).getGroupingTag();
			else {
				Log.e("33", "pinyin 大写22:" + contactData.get(position).getIndex());
				return contactData.get(position).getIndex().charAt(0);

			}
		}
		return 0;
	}
	/**
	 * Counts members whose tag equals index in one full pass. It is called once for each header
	 * bound in tag mode.
	 */
	private int getMemberNum(int index) {
		int count = 0;
		if (contactData != null)
			for (int i = 0; i < contactData.size(); i++) {
				if (contactData.get(i).getGroupingTag() == index) {
					count++;
				}
			}
		return count;
	}
	public void setSortType(int sortType){
		this.sortType =sortType;
	}
	/**
	 * Replaces only the list that the lookups scan. The displayed rows still come from the
	 * superclass, so both lists must hold the same members in the same order.
	 */
	public void setSelContacts(List<GroupDetailInfo.GroupMembersBean> data){
		contactData = data;
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}


}
