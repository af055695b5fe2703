/*
 * Binds Contact rows with letter headers taken from the first character of each index, like the
 * friend picker, but hides the selection icon and registers no avatar clicks. Header placement
 * depends on contactData being the displayed list, sorted by index, with adapter positions one
 * ahead of data indexes. updateListView keeps the two lists in step.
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

public class FriendsSelForGiveCardAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> implements SectionIndexer {

	/**
	 * This list is shared with the superclass, and both SectionIndexer methods scan it.
	 */
	private List<Contact> contactData = new ArrayList<>();

	public FriendsSelForGiveCardAdapter(int layoutResId, List<Contact> data) {
		super(layoutResId, data);
		this.contactData = data;
	}

	@Override
	protected void convert(BaseViewHolder helper, Contact item) {
		// A row whose index starts with "K" gets section 75, and its header shows only if it is
		// the first such row.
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
			// A null avatar clears the image. An empty one loads the bundled default head.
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
		// Names longer than 12 characters show their first 12 characters plus "...".
		if (item.getName().length() > 12) {
			helper.setText(R.id.friend_name, item.getName().substring(0, 12) + "...");
		} else {
			helper.setText(R.id.friend_name, item.getName());
		}

		TextView mTime = helper.getView(R.id.friend_time);
		mTime.setText(item.getTime());
		mTime.setVisibility(View.VISIBLE);

		ImageView selectfri_issel = helper.getView(R.id.selectfri_issel);
		// The layout's selection icon is hidden, because this list draws no selection state.
		selectfri_issel.setVisibility(View.GONE);
	}

	/**
	 * Returns the first position whose index begins with the section char, or -1 when none does or
	 * the list is null.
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
	 * Returns the first char of the index at that position as an int, or 0 for a null list or a
	 * position past the end.
	 */
	@Override
	public int getSectionForPosition(int position) {
		if (contactData != null && position < contactData.size())
			return contactData.get(position).getIndex().charAt(0);
		return 0;
	}

	/**
	 * Replaces both the rows and the section-lookup list, so the two stay aligned.
	 */
	public void updateListView(List<Contact> list) {
		this.contactData = list;
		setNewData(list);
	}

	/**
	 * Returns an empty array, so no section labels are provided.
	 */
	@Override
	public Object[] getSections() {
		return new Object[0];
	}


}
