/*
 * Renders a list of selectable group members with section headers. A header appears only above the
 * first row of its section. In sortType 0 a section is the first character of the member's index
 * string; in sortType 1 it is the grouping tag, and the header shows a time label plus a count of
 * members with that tag. Header lookups and counts read contactData rather than the adapter's
 * rows, so the two lists must match. updateListView replaces both together, while setSelContacts
 * replaces only contactData.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.SelectContact;
import com.obmerel.achat.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class RemoveGroupMemberAdapter extends BaseQuickAdapter<SelectContact, BaseViewHolder> implements SectionIndexer {

    /**
     * The list that section lookups and member counts read. It is set by the constructor,
     * updateListView and setSelContacts; if it differs from the adapter's rows, headers are worked
     * out from the wrong members.
     */
    private List<SelectContact> contactData=new ArrayList<SelectContact>();
    private int isMamager=0;
    /**
     * 0 gives index-character headers, 1 gives grouping-tag headers with counts, and any other
     * value hides every header.
     */
    private int sortType=0;
    public RemoveGroupMemberAdapter(int layoutResId, List<SelectContact> data,int isMamager,int sortType) {
        super(layoutResId, data);
        this.contactData=data;
        this.isMamager=isMamager;
        this.sortType=sortType;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectContact item) {
        //获取相应位置的索引
        int section=getSectionForPosition(helper.getAdapterPosition()-1);
        TextView mTextView = (TextView) helper.getView(R.id.tv_index);
        //根据当前索引获取适配器中第一次出现该索引的位置，与当期那索引对比
        if(sortType==0) {
            // The header shows only when this row is the first one with its section. For indexes
            // A, A, B, data rows 0 and 2 show "A" and "B", and row 1 hides its header.
            if (helper.getAdapterPosition() - 1 == getPositionForSection(section)) {
                mTextView.setText(item.getIndex());
                mTextView.setVisibility(View.VISIBLE);
            } else {
                mTextView.setVisibility(View.GONE);
            }
        }else if(sortType==1){
            if (helper.getAdapterPosition() - 1 == getPositionForSection(section)){
                // Tags 0 to 5 map to time buckets, each followed by its member count from
                // getMemberNum. For any other tag no text is set, but the header is still made
                // visible.
                if(item.getGroupingTag()==0){
                    mTextView.setText("今天(" + getMemberNum(section) + "人)");
                }else if(item.getGroupingTag()==1){
                    mTextView.setText("一周内("+getMemberNum(section)+"人)");
                }else if(item.getGroupingTag()==2){
                    mTextView.setText("一周前("+getMemberNum(section)+"人)");
                }else if(item.getGroupingTag()==3){
                    mTextView.setText("一个月前("+getMemberNum(section)+"人)");
                }else if(item.getGroupingTag()==4){
                    mTextView.setText("三个月前("+getMemberNum(section)+"人)");
                }else if(item.getGroupingTag()==5){
                    mTextView.setText("一年前("+getMemberNum(section)+"人)");
                }
                mTextView.setVisibility(View.VISIBLE);
            }else{
                mTextView.setVisibility(View.GONE);
            }
        }else{
            mTextView.setVisibility(View.GONE);
        }



        ImageView userAvatar = (ImageView) helper.getView(R.id.selectfri_avatar);
        // An empty avatar string uses the bundled head image. Otherwise Glide loads the avatar
        // circle-cropped and cached, with a request for the default image as its thumbnail.
        if(!item.getAvatar().equals("")) {
            Glide.with(mContext).load(item.getAvatar()).apply(RequestOptions.circleCropTransform())
                    .thumbnail(CommonUtils.loadCircleTransform(mContext,R.mipmap.ic_img_default))
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(userAvatar);
        }else{
            userAvatar.setImageResource(R.mipmap.head_achat);
        }
        // Names longer than 12 characters are cut to their first 12 characters plus "...". A
        // 15-character name shows 12 characters followed by the ellipsis.
        if(item.getName().length()>12){
            helper.setText(R.id.selectfri_name,item.getName().substring(0,12)+"...");
        }else {
            helper.setText(R.id.selectfri_name, item.getName());
        }

        TextView tvTime=helper.getView(R.id.friend_time);
        // This view is hidden only when the row layout contains it; getView returns null when it
        // is absent.
        if(tvTime!=null){
            tvTime.setVisibility(View.GONE);
        }
        // Taps on the avatar go to the adapter's child-click listener, not the row click.
        helper.addOnClickListener(R.id.friend_avatar);
        ImageView issel=helper.getView(R.id.selectfri_issel);
        // A value of 1 shows the selected icon, 2 the grey selected icon, and anything else the
        // unselected icon.
        if(item.getIsSel()==1){
            issel.setImageResource(R.mipmap.btn_selectedadd);
        }else if(item.getIsSel()==2){
            issel.setImageResource(R.mipmap.btn_selected_grey);
        }else{
            issel.setImageResource(R.mipmap.btn_unselectedadd);
        }

    }

    /**
     * This returns no section objects; convert relies instead on the two position and section
     * lookups below.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }
    /**
     * Replaces both the rows and the list used for section and count lookups, then redraws all
     * rows.
     */
    public void updateListView(List<SelectContact> list){
        this.contactData=list;
        setNewData(list);
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    public int getSectionForPosition(int position) {
        // Positions at or beyond the list size, or a null list, give section 0. In sortType 0 the
        // section is the char code of the index's first character, so "B" gives 66.
        if(contactData!=null&&position<contactData.size()){
            if(sortType==1){
                return contactData.get(position).getGroupingTag();
            }else {
                return contactData.get(position).getIndex().charAt(0);
            }
        }else{
            return 0;
        }
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // This is a linear scan that returns the first matching index. It returns -1 when nothing
        // matches or the list is null, and since -1 never equals a data row index, convert hides
        // the header.
        int i;
        if(sortType==1){
            if(contactData!=null){
                for (i = 0; i < contactData.size(); i++) {
                    if (contactData.get(i).getGroupingTag() == section) {
                        return i;
                    }
                }
            }
        }else {
            if (contactData != null) {
                for (i = 0; i < contactData.size(); i++) {
                    if (contactData.get(i).getIndex().charAt(0) == section) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }



    /**
     * The new sort type applies only when rows are next bound; rows already on screen keep their
     * old headers until then.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * This replaces only the lookup list, not the rows the adapter displays. Headers and counts
     * use the new list from the next bind on.
     */
    public void setSelContacts(List<SelectContact> selContacts1) {
        this.contactData=selContacts1;
    }
    /**
     * This counts the members in contactData whose grouping tag equals tag. With tags 0, 0, 1, tag
     * 0 gives 2, so its header reads "今天(2人)".
     */
    private int getMemberNum(int tag){
        int numMember=0;
        if(contactData!=null){
            for(int i=0;i<contactData.size();i++){
                if(contactData.get(i).getGroupingTag()==tag){
                    numMember++;
                }
            }
        }
        return numMember;
    }

}
