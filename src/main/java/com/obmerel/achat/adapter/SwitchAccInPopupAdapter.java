/*
 * Lists cached accounts in a popup with each account's avatar and nickname. A check mark appears
 * on the account whose userId equals the stored "user_id" preference. The divider is hidden on the
 * row whose adapter position is the last index of the list passed to the constructor.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.room.MutiAccountCache;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchAccInPopupAdapter extends BaseQuickAdapter<MutiAccountCache, BaseViewHolder> {
    /**
     * This holds the list given to the constructor and is read only to find the last row. If the
     * adapter's data is later replaced, it still points to the original list.
     */
    private List<MutiAccountCache> mutiAccountCaches=new ArrayList<>();
    public SwitchAccInPopupAdapter(int layoutResId, List<MutiAccountCache> data) {
        super(layoutResId, data);
        this.mutiAccountCaches=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MutiAccountCache item) {
        ImageView mAvatar=helper.getView(R.id.switchacc_avatar);
        Glide.with(mContext).load(item.userAvatar).apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(mContext,R.mipmap.ic_img_default))
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(mAvatar);
        helper.setText(R.id.switchacc_name,item.nickName);
        ImageView mIsSel=helper.getView(R.id.switchacc_issel);
        if(item.userId.equals(PreferencesUtils.getString(mContext, "user_id", ""))){
            mIsSel.setVisibility(View.VISIBLE);
        }else{
            mIsSel.setVisibility(View.GONE);
        }
        View mViewDivider=helper.getView(R.id.switchacc_divider);
        // With three accounts, positions 0 and 1 show the divider and position 2 hides it.
        if(helper.getAdapterPosition()==mutiAccountCaches.size()-1){
            mViewDivider.setVisibility(View.GONE);
        }else{
            mViewDivider.setVisibility(View.VISIBLE);
        }

    }
}
