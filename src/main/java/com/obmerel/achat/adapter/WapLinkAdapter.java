/*
 * Lists link strings and marks the one equal to currLink with the selected icon; every other row
 * gets the unselected icon. setCurrLink changes the marked link, and the change shows when rows
 * are next bound.
 */
package com.obmerel.achat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;

import java.util.List;

public class WapLinkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String currLink="";
    public WapLinkAdapter(int layoutResId, List<String> data,String currLink) {
        super(layoutResId, data);
        this.currLink=currLink;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.waplink_typeone_txt, item);
        ImageView mIcon=helper.getView(R.id.waplink_typeone_icon);
        // The match is an exact string comparison, so duplicate entries equal to currLink are all
        // marked as selected.
        if(currLink.equals(item)){
            mIcon.setImageResource(R.mipmap.btn_selected);
        }else {
            mIcon.setImageResource(R.mipmap.btn_unselected);
        }
    }

    public void setCurrLink(String link) {
        this.currLink=link;
    }
}
