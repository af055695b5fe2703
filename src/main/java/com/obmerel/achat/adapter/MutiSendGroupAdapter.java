/*
 * Binds a contact picker for group sending, with letter-style section headers and a selection icon
 * per contact. Each item's section is the character code of the first character of its index
 * string. A row shows its header only when it is the first item of that section and the show-index
 * flag is 1. Section lookups read contactData, which updateListView keeps pointing at the same
 * list the base adapter displays.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.SelectContactMutiSend;

import java.util.ArrayList;
import java.util.List;

public class MutiSendGroupAdapter extends BaseQuickAdapter<SelectContactMutiSend,BaseViewHolder> implements SectionIndexer {

    /**
     * The list used for all section lookups. It must stay the same list as the adapter data, or
     * headers will be computed against the wrong rows.
     */
    private List<SelectContactMutiSend> contactData = new ArrayList<>();

    /**
     * Headers are shown only when this is 1; it starts at 0.
     */
    private int isShowIndex=0;

    public MutiSendGroupAdapter(int layoutResId, @Nullable List<SelectContactMutiSend> data) {
        super(layoutResId,data);
        // contactData starts as the same list passed to the base adapter. updateListView replaces
        // both, and section lookups read only this field.
        this.contactData=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectContactMutiSend item) {
        // The lookup index is one less than the adapter position. For example, at adapter position
        // 3 the code reads item 2. If items 0 to 2 have indexes "A", "B" and "B", section 'B'
        // first appears at item 1, so item 2 shows no header.
        int section = getSectionForPosition(helper.getAdapterPosition()-1);

        TextView tv_index = helper.getView(R.id.tv_index);//组标
        if (helper.getAdapterPosition()-1 == getPositionForSection(section)) {
            tv_index.setText(item.getIndex());
            tv_index.setVisibility(View.VISIBLE);
        } else {
            tv_index.setVisibility(View.GONE);
        }

        // With the show-index flag off, no row shows its header.
        if(isShowIndex!=1){
            tv_index.setVisibility(View.GONE);
        }


        SimpleDraweeView selectfri_avatar=helper.getView(R.id.selectfri_avatar);
        // An empty avatar string falls back to the default head image.
        if(!item.getAvatar().equals("")){
            selectfri_avatar.setImageURI(Uri.parse(item.getAvatar()));
        }else{
            selectfri_avatar.setImageResource(R.mipmap.head_achat);
        }


        // Names longer than 10 characters are cut to their first 10 characters plus "..."; a
        // 12-character name shows 10 characters and the dots.
        if(item.getName().length()>10){
            helper.setText(R.id.selectfri_name,item.getName().substring(0,10)+"...");
        }else{
            helper.setText(R.id.selectfri_name,item.getName());
        }

        TextView time=helper.getView(R.id.friend_time);//时间
        time.setText(item.getCreatedAt());

        helper.addOnClickListener(R.id.friend_avatar);

        ImageView selectfri_issel=helper.getView(R.id.selectfri_issel);

        // A value of 1 shows the selected icon, 2 shows the grey selected icon, and anything else
        // shows the unselected icon.
        if(item.getIsSel()==1){
            selectfri_issel.setImageResource(R.mipmap.btn_selectedadd);
        }else if(item.getIsSel()==2){
            selectfri_issel.setImageResource(R.mipmap.btn_selected_grey);
        }else{
            selectfri_issel.setImageResource(R.mipmap.btn_unselectedadd);
        }



    }

    @Override
    public Object[] getSections() {
        // Sections are identified by character codes, not by entries of this array.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < contactData.size(); i++) {
            if (contactData.get(i).getIndex().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if(position<contactData.size()){
            return contactData.get(position).getIndex().charAt(0);
        }else{
            return 0;
        }

    }


    /**
     * Replaces the lookup list and the displayed list together, so that header positions match the
     * rows being shown.
     */
    public void updateListView(List<SelectContactMutiSend> data) {
        this.contactData = data;
        setNewData(data);
    }

    /**
     * Takes effect for rows bound after the call.
     */
    public void setIsShowIndex(int isShowIndex){
        this.isShowIndex=isShowIndex;

    }


}
