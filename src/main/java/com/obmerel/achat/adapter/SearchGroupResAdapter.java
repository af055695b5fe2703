/*
 * Binds group search results. Each row shows the group avatar, the group name with the current
 * keyword highlighted, a member-count badge with up to two shortened tags, and the introduction or
 * a default text when it is empty. The keyword set through setKeyWord affects only rows bound
 * after the call.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupSeaRes;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StringUtils.StringFormatUtil;
import com.obmerel.achat.utils.StringUtils.StringUtils;

import java.util.List;

public class SearchGroupResAdapter extends BaseQuickAdapter<GroupSeaRes.DataBean.ListBean, BaseViewHolder> {
    /**
     * An empty keyword turns highlighting off, and every name is then shown plain.
     */
    private String keyword="";
    public SearchGroupResAdapter(int layoutResId, List<GroupSeaRes.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupSeaRes.DataBean.ListBean item) {
        ImageView mAvatar=helper.getView(R.id.searchgroup_avatar);
        Glide.with(mContext).load(item.getGroupAvatar()).apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(mContext,R.mipmap.ic_img_default))
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(mAvatar);
        if(!keyword.equals("")) {
            // When StringUtils.containNoStict accepts the name and keyword, highlighting is tried
            // three times: with the keyword as typed, then lowercased, then uppercased. The first
            // fillColor result that is not null is used; the plain name is shown if all three are
            // null.
            if( StringUtils.containNoStict(item.getNewGroupName(),keyword)) {
                StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, item.getNewGroupName(), keyword, R.color.rong_themeadd).fillColor();
                if(stringFormatUtil!=null){
                    helper.setText(R.id.searchgroup_name, stringFormatUtil.getResult());
                }else {
                    StringFormatUtil stringFormatUtil1 = new StringFormatUtil(mContext, item.getNewGroupName(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil1!=null){
                        helper.setText(R.id.searchgroup_name, stringFormatUtil1.getResult());
                    }else{
                        StringFormatUtil stringFormatUtil2 = new StringFormatUtil(mContext, item.getNewGroupName(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                        if(stringFormatUtil2!=null){
                            helper.setText(R.id.searchgroup_name, stringFormatUtil2.getResult());
                        }else {
                            helper.setText(R.id.searchgroup_name, item.getNewGroupName());
                        }

                    }
                }
            }else {
                helper.setText(R.id.searchgroup_name, item.getNewGroupName());
            }
        }else{
            helper.setText(R.id.searchgroup_name, item.getNewGroupName());
        }
        LinearLayout mTagLayou=helper.getView(R.id.searchgroup_tag);
        // Recycled rows still hold the previous item's badges, so they are cleared first; without
        // this, tags would pile up on each bind.
        mTagLayou.removeAllViews();
        View viewMem = View.inflate(mContext, R.layout.item_group_tag_membernum, null);
        TextView tvMembernum=viewMem.findViewById(R.id.tv_grouptag_membernum);
        tvMembernum.setText(item.getGroupMemberCount()+"");
        mTagLayou.addView(viewMem);
        // Splitting "" on commas gives one empty element, so the isEmpty check below is what stops
        // an empty tag from being added.
        String[] tags=item.getTags().split(",");
        if(!item.getTags().isEmpty()){
            if(tags.length>0){
                for(int i=0;i<tags.length;i++){
                    // Only the first two tags are shown, and each is cut to 5 characters plus
                    // "...". For example, "abcdefg" becomes "abcde...".
                    if(i<2){
                        View view = View.inflate(mContext, R.layout.item_group_tag_bysea, null);
                        TextView tvTag=view.findViewById(R.id.tv_grouptag);
                        if(tags[i].length()>5){
                            tvTag.setText(tags[i].substring(0,5)+"...");
                        }else{
                            tvTag.setText(tags[i]);
                        }
                        mTagLayou.addView(view);
                    }
                }
            }
        }
        if(!item.getIntroduce().equals("")) {
            helper.setText(R.id.searchgroup_intro, item.getIntroduce());
        }else{
            helper.setText(R.id.searchgroup_intro, "群主很懒，还没有群介绍");
        }
    }

    public void setKeyWord(String keyword) {
        this.keyword=keyword;
    }
}
