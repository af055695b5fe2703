/*
 * Lists score records, showing each record's title, its creation time as "yyyy-MM-dd HH:mm" and
 * its amount. The type given at construction sets the display: 0 shows the amount and its unit
 * label in green with the experience unit, and any other value shows them in blue with the points
 * unit.
 */
package com.obmerel.achat.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.ScoreRec;
import com.obmerel.achat.utils.DateUtils.DateUtil;

import java.util.List;

public class ScoreRecAdapter extends BaseQuickAdapter<ScoreRec.DataBean.ListBean, BaseViewHolder> {
    private int type=0;
    public ScoreRecAdapter(int layoutResId, List<ScoreRec.DataBean.ListBean> data, int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreRec.DataBean.ListBean item) {
        helper.setText(R.id.exp_rec_title, item.getAddType());
        // createdAt is treated as seconds and multiplied by 1000 to get milliseconds. The long
        // literal makes the product a long, so large timestamps do not overflow int arithmetic.
        helper.setText(R.id.exp_rec_subtitle, DateUtil.getDateToString(item.getCreatedAt()*1000l,"yyyy-MM-dd HH:mm"));
        // Both unit words are removed from the amount text because the unit is shown in its own
        // view. For example, "+10积分" becomes "+10".
        helper.setText(R.id.exp_rec_num, item.getAddIntegral().replace("经验值","").replace("积分",""));
        TextView mNum=helper.getView(R.id.exp_rec_num);
        TextView mNumType=helper.getView(R.id.exp_rec_numtype);
        if(type==0){
            mNum.setTextColor(Color.parseColor("#28C098"));
            mNumType.setTextColor(Color.parseColor("#28C098"));
            helper.setText(R.id.exp_rec_numtype, "经验值");
        }else{
            mNum.setTextColor(Color.parseColor("#3F71E7"));
            mNumType.setTextColor(Color.parseColor("#3F71E7"));
            helper.setText(R.id.exp_rec_numtype, "积分");
        }
    }
}
