/*
 * Binds one entry of the weekly ranking into a recycled list row, with the same layout and steps
 * as AchatRankAdapter, including the day score. Rank -1 hides the whole row. Any other rank fills
 * a medal or number, a circular avatar, a nickname coloured by code, a membership icon, a flag
 * icon, a level label, the speed-up text and the "+" day score. Each branch sets visibility both
 * ways so that reused rows carry nothing over.
 */
package com.obmerel.achat.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.AchatRankData;
import com.obmerel.achat.utils.CommonUtils;

import java.util.List;

public class AchatWeekAdapter extends BaseQuickAdapter<AchatRankData.DataBean, BaseViewHolder> {

    public AchatWeekAdapter(int layoutResId, List<AchatRankData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AchatRankData.DataBean item) {
        RelativeLayout itemParent = helper.getView(R.id.achatrank_container);
        // Only the container is hidden here, so the else branch must set it visible again in case
        // this row earlier showed a -1 entry.
        if (item.getRankNum() == -1) {
            itemParent.setVisibility(View.GONE);
        } else {
            ImageView ivorder = helper.getView(R.id.achatrank_ivnum);
            TextView tvorder = helper.getView(R.id.achatrank_tvnum);
            // For ranks below 4 a medal image replaces the number text, one image each for ranks
            // 1, 2 and 3.
            if (item.getRankNum() < 4) {
                tvorder.setVisibility(View.GONE);
                if (item.getRankNum() == 1) {
                    ivorder.setImageResource(R.mipmap.icon_rank_thefirst_32);
                } else if (item.getRankNum() == 2) {
                    ivorder.setImageResource(R.mipmap.icon_rank_thesecond_32);
                } else if (item.getRankNum() == 3) {
                    ivorder.setImageResource(R.mipmap.icon_rank_thethird_32);
                }
                ivorder.setVisibility(View.VISIBLE);
            } else {
                ivorder.setVisibility(View.GONE);
                // Adding "" makes setText receive text rather than an int it would take as a
                // resource id; rank 25 shows "25".
                tvorder.setText(item.getRankNum() + "");
                tvorder.setVisibility(View.VISIBLE);
            }

            ImageView ivAvatar = helper.getView(R.id.achatrank_avatar);
            // A circle-cropped default image is the thumbnail until the circle-cropped avatar
            // loads, and the disk cache holds both versions.
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivAvatar);

            TextView tvName = helper.getView(R.id.achatrank_name);
            // Codes 1 to 4 have their own colours, and other values fall back to "#333333"; code 4
            // gives "#F84F4F".
            if (item.getNicknameColor() == 4) {
                tvName.setTextColor(Color.parseColor("#F84F4F"));
            } else if (item.getNicknameColor() == 3) {
                tvName.setTextColor(Color.parseColor("#FF7C00"));
            } else if (item.getNicknameColor() == 2) {
                tvName.setTextColor(Color.parseColor("#47D575"));
            } else if (item.getNicknameColor() == 1) {
                tvName.setTextColor(Color.parseColor("#42B3FE"));
            } else {
                tvName.setTextColor(Color.parseColor("#333333"));
            }
            helper.setText(R.id.achatrank_name, item.getNickname());

            ImageView ivRole = helper.getView(R.id.achatrank_vip);
            // sPrivilege takes precedence, so only one of the two icons can show, and neither when
            // both values are 0 or below.
            if (item.getsPrivilege() > 0) {
                ivRole.setImageResource(R.mipmap.icon_svip_7224);
                ivRole.setVisibility(View.VISIBLE);
            } else if (item.getPrivilege() > 0) {
                ivRole.setImageResource(R.mipmap.icon_vip_6124);
                ivRole.setVisibility(View.VISIBLE);
            } else {
                ivRole.setVisibility(View.GONE);
            }

            ImageView ivLiang = helper.getView(R.id.achatrank_liang);
            if (item.getBeautifulUID() > 0) {
                ivLiang.setVisibility(View.VISIBLE);
            } else {
                ivLiang.setVisibility(View.GONE);
            }

            TextView tvLevel = helper.getView(R.id.achatrank_level);
            tvLevel.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/UbuntuMono-RI-10.ttf"));
            tvLevel.setText("LV." + item.getRankLevel());

            // A speed-up of 2 shows "2倍经验加速", a twofold experience boost.
            helper.setText(R.id.achatrank_exprience, item.getSpeedUp() + "倍经验加速");

            // A day score of 15 shows "+15".
            helper.setText(R.id.achatrank_addexp, "+" + item.getDayScore());
            itemParent.setVisibility(View.VISIBLE);
        }
    }
}
