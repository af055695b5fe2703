/*
 * Binds records of members who left a group, showing the avatar, the departed member's nickname,
 * how they left, and when.
 */
package com.obmerel.achat.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupExitRec;
import com.obmerel.achat.utils.CommonUtils;

import java.util.List;

public class GroupExitRecAdapter extends BaseQuickAdapter<GroupExitRec.DataBean.ListBean, BaseViewHolder> {
	public GroupExitRecAdapter(int layoutResId, List<GroupExitRec.DataBean.ListBean> data) {
		super(layoutResId, data);
	}

	/**
	 * The avatar is circle-cropped over a circular default thumbnail, and both the original and
	 * the transformed image are cached on disk.
	 */
	@Override
	protected void convert(BaseViewHolder helper, GroupExitRec.DataBean.ListBean item) {
		ImageView avatar = helper.getView(R.id.group_avatar_joinrec);

		Glide.with(mContext)
				.load(item.getAvatar())
				.apply(RequestOptions.circleCropTransform())
				.thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
				.skipMemoryCache(false)//true不缓存glide到内存中
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(avatar);
		helper.setText(R.id.group_name_joinrec, item.getQuitedNickname());
		// A quitBy of 0 means the member left on their own and shows fixed text. Any other value
		// shows "removed from the group chat by" followed by the remover's nickname.
		if (item.getQuitBy() == 0) {
			helper.setText(R.id.group_from_joinrec, "自己退群");
		} else {
			helper.setText(R.id.group_from_joinrec, "被" + item.getQuitingNickname() + "移出群聊");
		}
		// The time string is shown as received, with no formatting.
		helper.setText(R.id.group_time_joinrec, item.getQuitAt());
	}
}
