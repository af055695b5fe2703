/*
 * Fills one image cell for each group-manager entry, where the avatar field either names an image
 * to load or holds one of two literal marker values. No text or click listener is set here, so a
 * cell's only content is its picture.
 */
package com.obmerel.achat.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupManager;
import com.obmerel.achat.utils.CommonUtils;

import java.util.List;

public class GroupMamagerAdapter extends BaseQuickAdapter<GroupManager.DataBean,BaseViewHolder> {
    public GroupMamagerAdapter(int layoutResId, @Nullable List<GroupManager.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupManager.DataBean item) {
        ImageView groupmem_avatar = helper.getView(R.id.groupmanager_avatar);
        // "0" and "1" mark the remove / add buttons
        if(item.getAvatar().equals("0")){
            groupmem_avatar.setImageResource(R.mipmap.icon_deletefriend_group);
        }else if(item.getAvatar().equals("1")){
            groupmem_avatar.setImageResource(R.mipmap.icon_addfriend_group);
        }else {
            // Any other value is treated as an image source. Glide shows the default thumbnail
            // while loading, crops the result to a circle, and caches it in memory and on disk.
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(CommonUtils.loadCircleTransform(mContext,R.mipmap.ic_img_default))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(groupmem_avatar);
        }
    }
}
