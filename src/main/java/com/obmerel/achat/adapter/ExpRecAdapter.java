/*
 * Binds experience or points records into rows with a title, a formatted time and an amount whose
 * unit label and colour depend on the type passed to the constructor.
 */
package com.obmerel.achat.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.ExpRec;
import com.obmerel.achat.utils.DateUtils.DateUtil;

import java.util.List;

public class ExpRecAdapter extends BaseQuickAdapter<ExpRec.DataBean.ListBean, BaseViewHolder> {

    // 0: experience records, otherwise: points records
    private int type = 0;

    public ExpRecAdapter(int layoutResId, List<ExpRec.DataBean.ListBean> data, int t) {
        super(layoutResId, data);
        this.type = t;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpRec.DataBean.ListBean item) {
        helper.setText(R.id.exp_rec_title, item.getAddType());
        // The cast applies before the multiply, so the product is computed in long; 1,700,000,000
        // seconds becomes 1,700,000,000,000 milliseconds, which is beyond int range.
        helper.setText(R.id.exp_rec_subtitle, DateUtil.getDateToString((long)item.getCreatedAt() * 1000, "yyyy-MM-dd HH:mm"));
        // Both unit words are removed so that only the amount remains, e.g. "+20积分" shows "+20";
        // the unit is set in its own view below.
        helper.setText(R.id.exp_rec_num, item.getScore().replace("经验值", "").replace("积分", ""));

        TextView tvNum = helper.getView(R.id.exp_rec_num);
        TextView tvNumType = helper.getView(R.id.exp_rec_numtype);

        // Both views share one colour: "#28C098" with the 经验值 label, or "#3F71E7" with 积分.
        if (type == 0) {
            tvNum.setTextColor(Color.parseColor("#28C098"));
            tvNumType.setTextColor(Color.parseColor("#28C098"));
            helper.setText(R.id.exp_rec_numtype, "经验值");
        } else {
            tvNum.setTextColor(Color.parseColor("#3F71E7"));
            tvNumType.setTextColor(Color.parseColor("#3F71E7"));
            helper.setText(R.id.exp_rec_numtype, "积分");
        }
    }
}
