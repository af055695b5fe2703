/*
 * Binds Contact rows for a friend-picking list and indexes them by the first character of each
 * contact's index string. For each row, convert asks getSectionForPosition for that character. It
 * shows the letter header only when getPositionForSection, scanning contactData from the top,
 * finds this row first, so each letter forms one block only if the list is sorted by index.
 * Adapter positions are reduced by one to reach data indexes, which lines up only when exactly one
 * row precedes the data.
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
import com.obmerel.achat.bean.Contact;
import com.obmerel.achat.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendsSelAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> implements SectionIndexer {

	/**
	 * Both SectionIndexer methods scan this list, and it is the same list passed to the
	 * superclass, so rows and headers read the same contacts.
	 */
	private List<Contact> contactData = new ArrayList<>();

	public FriendsSelAdapter(int layoutResId, List<Contact> data) {
		super(layoutResId, data);
		this.contactData = data;
	}

	@Override
	protected void convert(BaseViewHolder helper, Contact item) {
		// The section is a char code; for example, index "B" gives 66.
		int section = getSectionForPosition(helper.getAdapterPosition() - 1);
		TextView group = helper.getView(R.id.tv_index);

		// show the index letter only on the first item of its section
		if (helper.getAdapterPosition() - 1 == getPositionForSection(section)) {
			group.setText(item.getIndex());
			group.setVisibility(View.VISIBLE);
		} else {
			group.setVisibility(View.GONE);
		}
		ImageView head = helper.getView(R.id.friend_avatar);

		if (item.getAvatar() != null) {
			// A null avatar clears the image. An empty one loads the bundled default head instead
			// of a URL.
			if (!item.getAvatar().equals("")) {
				Glide.with(mContext)
						.load(item.getAvatar())
						.apply(RequestOptions.circleCropTransform())
						.thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
						.skipMemoryCache(false)//true不缓存glide到内存中
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(head);
			} else {
				Glide.with(mContext)
						.load(R.mipmap.head_achat)
						.apply(RequestOptions.circleCropTransform())
						.thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
						.skipMemoryCache(false)//true不缓存glide到内存中
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(head);
			}
		} else {
			Glide.with(mContext).clear(head);
			head.setImageDrawable(null);
		}
		// Names over 12 characters are cut, so a 15-character name shows its first 12 followed by
		// "...".
		if (item.getName().length() > 12) {
			helper.setText(R.id.friend_name, item.getName().substring(0, 12) + "...");
		} else {
			helper.setText(R.id.friend_name, item.getName());
		}

		TextView mTime = helper.getView(R.id.friend_time);
		mTime.setText(item.getTime());
		mTime.setVisibility(View.VISIBLE);

		ImageView selectfri_issel = helper.getView(R.id.selectfri_issel);
		// An isSel of 1 shows the selected icon, 2 shows the grey selected icon, and any other
		// value shows the unselected icon.
		if (item.getIsSel() == 1) {
			selectfri_issel.setImageResource(R.mipmap.btn_selectedadd);
		} else if (item.getIsSel() == 2) {
			selectfri_issel.setImageResource(R.mipmap.btn_selected_grey);
		} else {
			selectfri_issel.setImageResource(R.mipmap.btn_unselectedadd);
		}
		// Avatar taps go to the adapter's child-click listener.
		helper.addOnClickListener(R.id.friend_avatar);
	}

	/**
	 * Scans linearly for the first contact whose index starts with the section's char, and returns
	 * -1 when none matches or the list is null. It runs on every bind, so each bind costs one pass
	 * over the list.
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
	 * Returns the char code of the index's first character, or 0 when the list is null or the
	 * position is past the end.
	 */
	@Override
	public int getSectionForPosition(int position) {
		if (contactData != null && position < contactData.size())
			return contactData.get(position).getIndex().charAt(0);
		return 0;
	}

	/**
	 * Replaces both the rows and the list used for section lookups, so the headers match the rows.
	 */
	public void updateListView(List<Contact> list) {
		this.contactData = list;
		setNewData(list);
	}

	/**
	 * Returns an empty array, so no section labels are offered to a fast scroller.
	 */
	@Override
	public Object[] getSections() {
		return new Object[0];
	}


}
