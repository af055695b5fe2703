/*
 * Shows groups found by a search as an avatar and a name, with the search keyword colored inside
 * the name when it appears there. The keyword set through setKeyWord is read each time a row is
 * bound.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.MyGroupSearchRes;
import com.obmerel.achat.utils.StringUtils.StringFormatUtil;

import java.util.List;

public class MyGroupSearchByApiAdapter extends BaseQuickAdapter<MyGroupSearchRes.DataBean.ListBean, BaseViewHolder>{

    /**
     * Starts empty, so no text is highlighted until a keyword is set.
     */
    private String keyword="";

    public MyGroupSearchByApiAdapter(int layoutResId, List<MyGroupSearchRes.DataBean.ListBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupSearchRes.DataBean.ListBean item) {

        SimpleDraweeView auth_avatar = helper.getView(R.id.mygroup_avatar);
        auth_avatar.setImageURI(Uri.parse(item.getGroupAvatar()));

        // Highlighting runs only for a non-empty keyword that the name contains, matched
        // case-sensitively; otherwise the plain name is shown.
        if(!keyword.equals("")){

            if (item.getNewGroupName().contains(keyword)) {
                StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, item.getNewGroupName(), keyword, R.color.rong_themeadd).fillColor();
                // If the formatter returns nothing, the plain name is shown.
                if (stringFormatUtil != null) {
                    helper.setText(R.id.mygroup_name, stringFormatUtil.getResult());
                } else {
                    helper.setText(R.id.mygroup_name, item.getNewGroupName());
                }
            } else {
                helper.setText(R.id.mygroup_name, item.getNewGroupName());
            }

        }else {
            helper.setText(R.id.mygroup_name, item.getNewGroupName());
        }
    }

    /**
     * Takes effect only for rows bound after this call, so shown rows keep their old text until
     * they are rebound; the key must not be null, since equals is called on it.
     */
    public void setKeyWord(String key){
        this.keyword = key;
    }

}
