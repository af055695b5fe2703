/*
 * Binds group manager entries with an avatar, a nickname and a remove button. An entry whose
 * userId is 0 is treated as an add tile.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupManager;
import com.obmerel.achat.utils.CommonUtils;

import java.util.List;

public class GroupManagerAdapter extends BaseQuickAdapter<GroupManager.DataBean, BaseViewHolder> {
	public GroupManagerAdapter(int layoutResId, List<GroupManager.DataBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, GroupManager.DataBean item) {
		ImageView avatar = helper.getView(R.id.groupmanager_avatar);
		TextView groupmanager_removebtn = helper.getView(R.id.groupmanager_removebtn);
		// A userId of 0 shows the add icon and hides the remove button; every other entry loads
		// its avatar and shows the button.
		if(item.getUserId()==0){
			avatar.setImageResource(R.mipmap.icon_addfriend_group);
			groupmanager_removebtn.setVisibility(View.GONE);
		}else{

			Glide.with(mContext)
					.load(item.getAvatar())
					.apply(RequestOptions.circleCropTransform())
					.thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
					.skipMemoryCache(false)//true不缓存glide到内存中
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(avatar);
			groupmanager_removebtn.setVisibility(View.VISIBLE);
		}

		// The nickname is set for every entry, including the add tile.
		helper.setText(R.id.groupmanager_name,item.getNickname());
		// Remove taps go to the adapter's child-click listener. The button is hidden on the add
		// tile, so it cannot be tapped there.
		helper.addOnClickListener(R.id.groupmanager_removebtn);
	}
}
