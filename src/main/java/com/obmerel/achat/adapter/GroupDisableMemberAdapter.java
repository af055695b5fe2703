/*
 * Binds each muted group member to one row: a circle-cropped avatar loaded by Glide, the nickname,
 * and a label with the approximate time left before the mute is lifted. The row's button is
 * registered with the adapter's child-click mechanism, so the screen that owns the adapter handles
 * the click and tells rows apart by position.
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
import com.obmerel.achat.bean.DisableMember;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.DateUtils.CountDownTools;

import java.util.List;

public class GroupDisableMemberAdapter extends BaseQuickAdapter<DisableMember.DataBean,BaseViewHolder> {
    public GroupDisableMemberAdapter(int layoutResId, @Nullable List<DisableMember.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DisableMember.DataBean item) {
        ImageView disablemem_avatar=helper.getView(R.id.disablemem_avatar);
        // A thumbnail request built from ic_img_default is shown while the avatar loads. Memory
        // caching stays on and the disk keeps both source and transformed images, so an avatar
        // repeated across rows is fetched once.
        Glide.with(mContext)
                .load(item.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(mContext,R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(disablemem_avatar);
        helper.setText(R.id.disablemem_name,item.getNickname());
        // forbidden-words time is in seconds
        long countTime=item.getForbiddenWordsTime()*1000L;
        // The remaining span is the end instant minus the current clock. For example, an end of
        // 1,000 s against a clock of 400,000 ms leaves 600,000 ms. The value is computed once at
        // bind time, so the label changes only when the row is bound again.
        helper.setText(R.id.disablemem_time,"约"+CountDownTools.getCountTimeByLongNew(countTime-System.currentTimeMillis())+"后解除禁言");
        helper.addOnClickListener(R.id.disablemem_btn);
    }
}
