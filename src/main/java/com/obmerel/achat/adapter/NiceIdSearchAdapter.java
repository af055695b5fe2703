/*
 * Shows pretty-number search results and colours the part of each number that matches the current
 * keyword. convert reads the keyword stored by setKeyWord, so the keyword must be set before rows
 * are bound or re-bound. When the number matches, convert first tries to build a highlight with
 * the keyword as typed, then in lower case, then in upper case. If none of these gives a result,
 * or the keyword is empty, the number is shown as plain text.
 */
package com.obmerel.achat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.NiceIdMoreList;
import com.obmerel.achat.utils.StringUtils.StringFormatUtil;
import com.obmerel.achat.utils.StringUtils.StringUtils;

import java.util.List;

public class NiceIdSearchAdapter extends BaseQuickAdapter<NiceIdMoreList.DataBean.ListBean, BaseViewHolder> {

    /**
     * An empty keyword means no highlighting, so rows bind as plain numbers until a search keyword
     * is set.
     */
    private String keyword = "";

    public NiceIdSearchAdapter(int layoutResId, @Nullable List<NiceIdMoreList.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NiceIdMoreList.DataBean.ListBean item) {

        if (!keyword.equals("")) {
            // A highlight is attempted only when this check passes; otherwise the number is shown
            // uncoloured.
            if (StringUtils.containNoStict(item.getPrettyNumber() + "", keyword)) {

                // A null result from fillColor sends control on to the lower-case attempt below.
                StringFormatUtil spannableWord = new StringFormatUtil(mContext, item.getPrettyNumber() + "", keyword, R.color.search_id_highlight).fillColor();

                if (spannableWord != null) {
                    helper.setText(R.id.niceid_number, spannableWord.getResult());
                }else {
                    // Second attempt with the lower-cased keyword, for numbers whose letters
                    // differ in case from what was typed.
                    StringFormatUtil spannableWord1 = new StringFormatUtil(mContext, item.getPrettyNumber() + "", keyword.toLowerCase(), R.color.search_id_highlight).fillColor();
                    if (spannableWord1 != null){
                        helper.setText(R.id.niceid_number, spannableWord1.getResult());
                    }
                    else {
                        // Third attempt with the upper-cased keyword.
                        StringFormatUtil spannableWord2 = new StringFormatUtil(mContext, item.getPrettyNumber() + "", keyword.toUpperCase(), R.color.search_id_highlight).fillColor();
                        if (spannableWord2 != null){
                            helper.setText(R.id.niceid_number, spannableWord2.getResult());
                        }
                        else {
                            // All three attempts returned null, so the number is shown without
                            // colour.
                            helper.setText(R.id.niceid_number, ""+item.getPrettyNumber());
                        }

                    }

                }
            } else {
                helper.setText(R.id.niceid_number, ""+item.getPrettyNumber());

            }
        }else {

            helper.setText(R.id.niceid_number, ""+item.getPrettyNumber());

        }

        helper.setText(R.id.niceid_price, "￥"+ item.getPrice());

    }

    /**
     * Only stores the keyword; rows already on screen keep their old highlighting until the
     * adapter is notified and re-binds them.
     */
    public void setKeyWord(String keyword) {
        this.keyword = keyword;
    }
}
