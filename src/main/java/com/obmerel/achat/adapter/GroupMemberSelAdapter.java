/*
 * Binds group member rows for a picker, with letter headers from the first character of each
 * index, an avatar, a display name and a three-state selection icon. A header shows only on the
 * first row in contactData with the same char, and adapter positions run one ahead of data
 * indexes. setSelContacts changes only that lookup list, so it must stay in the same order as the
 * displayed rows.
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
import com.obmerel.achat.utils.LogUtils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSelAdapter extends BaseQuickAdapter<GroupDetailInfo.GroupMembersBean, BaseViewHolder> implements SectionIndexer {

	/**
	 * Starts as the constructor's list, shared with the superclass; setSelContacts can later point
	 * it at another list.
	 */
	private List<GroupDetailInfo.GroupMembersBean> contactData = new ArrayList<>();

	public GroupMemberSelAdapter(int layoutResId, List<GroupDetailInfo.GroupMembersBean> data) {
		super(layoutResId, data);
		this.contactData = data;
	}

	@Override
	protected void convert(BaseViewHolder helper, GroupDetailInfo.GroupMembersBean item) {
		// The row at adapter position 1 maps to data index 0, and its section is that member's
		// first index char.
		int section = getSectionForPosition(helper.getAdapterPosition() - 1);
		TextView group = helper.getView(R.id.tv_index);

		// show the index letter only on the first item of its section
		if (helper.getAdapterPosition() - 1 == getPositionForSection(section)) {
			String letterFirst = item.getIndex();
			// Logs each header letter as it is bound.
			LogUtil.showLog("letterFirst:"+letterFirst);
			group.setText(letterFirst);
			group.setVisibility(View.VISIBLE);
		} else {
			group.setVisibility(View.GONE);
		}
		ImageView head = helper.getView(R.id.member_avatar);

		// The avatar is loaded circle-cropped over a circular default thumbnail, with full disk
		// caching.
		Glide.with(mContext)
				.load(item.getAvatar())
				.apply(RequestOptions.circleCropTransform())
				.thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
				.skipMemoryCache(false)//true不缓存glide到内存中
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(head);

		// Name precedence is a non-empty remark, then a non-empty group nickname, then the plain
		// nickname. These checks tolerate a null remark. A null group nickname falls back to the
		// plain nickname.
		if(item.getRemarkName()!=null){
			if(!item.getRemarkName().equals(""))
				helper.setText(R.id.member_nickname, item.getRemarkName());
			else{
				if(item.getGroupUserNickname()!=null){
					if(!item.getGroupUserNickname().equals(""))
						helper.setText(R.id.member_nickname, item.getGroupUserNickname());
					else{
						if(item.getGroupUserNickname()!=null)
							helper.setText(R.id.member_nickname, item.getNickname());
					}
				}
				else
					helper.setText(R.id.member_nickname, item.getNickname());
			}
		}else
		if(item.getGroupUserNickname()!=null){
			if(!item.getGroupUserNickname().equals(""))
				helper.setText(R.id.member_nickname, item.getGroupUserNickname());
			else{
				if(item.getGroupUserNickname()!=null)
					helper.setText(R.id.member_nickname, item.getNickname());
			}
		}
		else
			helper.setText(R.id.member_nickname, item.getNickname());

		ImageView selectfri_issel = helper.getView(R.id.selectfri_issel);
		// An isSel of 1 shows the selected icon, 2 shows the grey selected icon, and any other
		// value shows the unselected one.
		if(item.getIsSel()==1)
			selectfri_issel.setImageResource(R.mipmap.btn_selectedadd);
		else if(item.getIsSel()==2)
			selectfri_issel.setImageResource(R.mipmap.btn_selected_grey);
		else
			selectfri_issel.setImageResource(R.mipmap.btn_unselectedadd);
	}

	/**
	 * Returns the first position whose index starts with the section char, or -1. Each header
	 * check costs a full scan.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (contactData != null)
			for (int i = 0; i < contactData.size(); i++) {
				char l = contactData.get(i).getIndex().charAt(0);
				if (l == section) {
					return i;
				}
			}
		return -1;
	}

	/**
	 * Returns the char code of the first index character, or 0 for a null list or a position past
	 * the end.
	 */
	@Override
	public int getSectionForPosition(int position) {
		if (contactData != null && position < contactData.size())
			return contactData.get(position).getIndex().charAt(0);
		return 0;
	}

	/**
	 * Pass the same list the adapter shows and then rebind; otherwise headers are placed against a
	 * different order.
	 */
	public void setSelContacts(List<GroupDetailInfo.GroupMembersBean> data){
		contactData = data;
	}

	/**
	 * Returns an empty array, so no section labels are offered.
	 */
	@Override
	public Object[] getSections() {
		return new Object[0];
	}


}
