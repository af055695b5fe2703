/*
 * Binds card-pack entries into list rows showing a cached picture, the name, the end time, an
 * optional remark and a use/give area. Whether that area is shown depends on the fromType given to
 * the constructor.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.MineCardPack;

import java.util.List;

public class CardPackAdapter extends BaseQuickAdapter<MineCardPack.DataBean.ListBean, BaseViewHolder> {

    /**
     * Set once in the constructor and read on every bind; 1 hides the manage area and any other
     * value shows it.
     */
    private int fromTpye = 0;

    public CardPackAdapter(int layoutResId, List<MineCardPack.DataBean.ListBean> data, int fromType) {
        super(layoutResId, data);
        fromTpye = fromType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCardPack.DataBean.ListBean item) {
        ImageView ivPicture = helper.getView(R.id.cardpack_picture);
        Glide.with(mContext)
                .load(item.getPicture())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivPicture);
        helper.setText(R.id.cardpack_name, item.getName());

        TextView tvRemark = helper.getView(R.id.cardpack_remark);
        // equals is called on the remark, so getRemark must not return null; an empty string hides
        // the remark view and any other text shows it.
        if (!item.getRemark().equals("")) {
            helper.setText(R.id.cardpack_remark, item.getRemark());
            tvRemark.setVisibility(View.VISIBLE);
        } else {
            tvRemark.setVisibility(View.GONE);
        }
        helper.setText(R.id.cardpack_time, item.getEndTime());

        // Use/give actions are hidden when the list is shown for type 1
        LinearLayout layoutManage = helper.getView(R.id.cardpack_manage);
        if (fromTpye == 1) {
            layoutManage.setVisibility(View.GONE);
        } else {
            layoutManage.setVisibility(View.VISIBLE);
            // Registers the use and give buttons so their clicks reach the adapter's item child
            // click listener; with fromType 1 they are not registered.
            helper.addOnClickListener(R.id.cardpack_use, R.id.cardpack_give);
        }
    }
}
