/*
 * Shows group tags as 52dp-tall labels. Rows at even adapter positions hug the start edge and rows
 * at odd positions hug the end edge, and long tag text is shortened.
 */
package com.obmerel.achat.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.CommonUtils;

import java.util.List;

public class GroupTagBigAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GroupTagBigAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView tag_big = helper.getView(R.id.group_tag_title);

        // Even positions get a 23dp start margin and a 4dp end margin; odd positions swap these,
        // so paired rows leave a narrow gap between them and a wide gap at the outer edges.
        if (helper.getAdapterPosition() % 2 == 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(mContext, 52));
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
            lp.setMargins(CommonUtils.dp2px(mContext, 23), CommonUtils.dp2px(mContext, 10), CommonUtils.dp2px(mContext, 4), CommonUtils.dp2px(mContext, 10));
            tag_big.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(mContext, 52));
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            lp.setMargins(CommonUtils.dp2px(mContext, 4), CommonUtils.dp2px(mContext, 10), CommonUtils.dp2px(mContext, 23), CommonUtils.dp2px(mContext, 10));
            tag_big.setLayoutParams(lp);
        }

        // Text longer than 8 characters is cut to its first 8 followed by "...", so a 10-character
        // tag shows 8 characters plus the dots, while an 8-character tag shows in full.
        if(item.length()>8){
            tag_big.setText(item.substring(0,8)+"...");
        }else {
            tag_big.setText(item);
        }

    }

}
