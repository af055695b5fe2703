/*
 * Binds records of members joining a group, showing the avatar, the invited member's nickname, the
 * record's content text and the invitation time.
 */
package com.obmerel.achat.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupJoinRec;
import com.obmerel.achat.utils.CommonUtils;

import java.util.List;

public class GroupJoinRecAdapter extends BaseQuickAdapter<GroupJoinRec.DataBean.ListBean, BaseViewHolder> {
	public GroupJoinRecAdapter(int layoutResId, List<GroupJoinRec.DataBean.ListBean> data) {
		super(layoutResId, data);
	}

	/**
	 * The avatar is loaded circle-cropped with a circular default thumbnail and full disk caching.
	 */
	@Override
	protected void convert(BaseViewHolder helper, GroupJoinRec.DataBean.ListBean item) {
		ImageView avatar = helper.getView(R.id.group_avatar_joinrec);

		Glide.with(mContext)
				.load(item.getAvatar())
				.apply(RequestOptions.circleCropTransform())
				.thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
				.skipMemoryCache(false)//true不缓存glide到内存中
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(avatar);
		// Name, content and time go straight from the record to the text views, without
		// formatting.
		helper.setText(R.id.group_name_joinrec, item.getInvitedNickname());
		helper.setText(R.id.group_from_joinrec, item.getContent());
		helper.setText(R.id.group_time_joinrec, item.getInvitedAt());
	}
}
