/*
 * Binds one entry of the overall ranking into a recycled list row, following the same steps as
 * AchatRankAdapter except that the day score is never set. A rank of -1 hides the row. Otherwise
 * the row gets a medal or number, a circular avatar, a coloured nickname, a membership icon, a
 * flag icon, a level label in an asset font and the speed-up text. Every branch sets visibility
 * both ways, because reused rows would otherwise keep views from an earlier item.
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

public class AchatTotalRankAdapter extends BaseQuickAdapter<AchatRankData.DataBean, BaseViewHolder> {

    public AchatTotalRankAdapter(int layoutResId, List<AchatRankData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AchatRankData.DataBean item) {
        RelativeLayout itemParent = helper.getView(R.id.achatrank_container);
        // Hiding only the container leaves its children untouched, which is why the else branch
        // sets the container back to VISIBLE after filling it.
        if (item.getRankNum() == -1) {
            itemParent.setVisibility(View.GONE);
        } else {
            ImageView ivorder = helper.getView(R.id.achatrank_ivnum);
            TextView tvorder = helper.getView(R.id.achatrank_tvnum);
            // Ranks 1 to 3 get a medal image and the number text is hidden; higher ranks hide the
            // image and show the number.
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
                // Concatenating "" makes the argument a String, so setText shows the digits
                // instead of looking up a resource id.
                tvorder.setText(item.getRankNum() + "");
                tvorder.setVisibility(View.VISIBLE);
            }

            ImageView ivAvatar = helper.getView(R.id.achatrank_avatar);
            // The avatar is circle-cropped, with a circle-cropped default image as its thumbnail;
            // memory caching stays on and DiskCacheStrategy.ALL stores both source and result.
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivAvatar);

            TextView tvName = helper.getView(R.id.achatrank_name);
            // Colour codes 1 to 4 choose fixed colours, and anything else, such as 0 or 5, uses
            // "#333333"; code 1 gives "#42B3FE".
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
            // When both privilege values are above 0, the sPrivilege branch wins and shows
            // icon_svip_7224; when neither is, the icon is hidden.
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
            // The font is loaded from assets on each bind, and level 7 reads "LV.7".
            tvLevel.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/UbuntuMono-RI-10.ttf"));
            tvLevel.setText("LV." + item.getRankLevel());

            // A speed-up of 3 shows "3倍经验加速", meaning a threefold experience boost.
            helper.setText(R.id.achatrank_exprience, item.getSpeedUp() + "倍经验加速");

            itemParent.setVisibility(View.VISIBLE);
        }
    }
}
