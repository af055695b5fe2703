/*
 * Shows group search results with avatar and name, colouring the typed keyword inside each name
 * that contains it. The keyword set through setKeyWord is read on every bind, so rows bound before
 * a change keep their old text until they are bound again.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupCache;
import com.obmerel.achat.utils.StringUtils.StringFormatUtil;

import java.util.List;

public class MyGroupSearchAdapter extends BaseQuickAdapter<GroupCache, BaseViewHolder>{
    /**
     * Empty means no search is active, so names are shown plain.
     */
    private String keyword = "";
    public MyGroupSearchAdapter(int layoutResId, @Nullable List<GroupCache> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupCache item) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.mygroup_avatar);
        simpleDraweeView.setImageURI(Uri.parse(item.getGroupAvatar()));
        if(!keyword.equals("")){
            // String.contains is case-sensitive, so the name "Abc" does not match the keyword
            // "abc" and is shown plain.
            if(item.getGroupName().contains(keyword)){
                StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext,item.getGroupName(),keyword,R.color.rong_themeadd).fillColor();
                // If fillColor returns null, the plain name is used instead of the coloured
                // result.
                if(stringFormatUtil!=null){
                    helper.setText(R.id.mygroup_name,stringFormatUtil.getResult());
                }else{
                    helper.setText(R.id.mygroup_name,item.getGroupName());
                }
            }else{
                helper.setText(R.id.mygroup_name,item.getGroupName());
            }
        }else{
            helper.setText(R.id.mygroup_name,item.getGroupName());
        }
    }
    public void setKeyWord(String keyword){
        this.keyword = keyword;
    }
}
