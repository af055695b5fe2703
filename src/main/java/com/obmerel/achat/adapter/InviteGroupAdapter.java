/*
 * Lists contacts for group invitation with a letter header on the first row of each letter group,
 * an avatar with a fallback image, a name cut to 12 characters and a three-state selection icon. A
 * section number is the char code of the first character of a contact's getIndex(), and both
 * section lookups scan contactData. updateListView replaces contactData together with the
 * displayed rows, so the lookups and the rows keep using the same list.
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
import com.obmerel.achat.bean.SelectContact;

import java.util.ArrayList;
import java.util.List;

public class InviteGroupAdapter extends BaseQuickAdapter<SelectContact, BaseViewHolder> implements SectionIndexer {

    /**
     * Must be the same list the rows come from, since the section lookups index into it by data
     * position.
     */
    private List<SelectContact> contactData = new ArrayList<>();

    public InviteGroupAdapter(int layoutResId, @Nullable List<SelectContact> data) {
        super(layoutResId, data);
        this.contactData = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, SelectContact item) {

        //获取当前所需数据的索引，为展示字母表使用，index是索引
        int section = getSectionForPosition(helper.getAdapterPosition() - 1);
        TextView tvIndex = helper.getView(R.id.tv_index);
        // Adapter position minus one is treated as the data index. Example: indexes "A", "A", "B".
        // The row at data index 2 gets section 66, and getPositionForSection(66) returns 2, so "B"
        // shows. Index 1 gets section 65, whose first position is 0, so its header is hidden.
        int needShow = helper.getAdapterPosition() - 1;
        //只有分组的第一项展示字母，否则有多个一样的字母
        if (needShow == getPositionForSection(section)) {
            tvIndex.setText(item.getIndex());
            tvIndex.setVisibility(View.VISIBLE);
        } else {
            tvIndex.setVisibility(View.GONE);
        }
        SimpleDraweeView avatarView=helper.getView(R.id.selectfri_avatar);
        // An empty avatar string uses the bundled head image instead of parsing a URI.
        if(!item.getAvatar().equals("")){
            avatarView.setImageURI(Uri.parse(item.getAvatar()));
        }else{
            avatarView.setImageResource(R.mipmap.head_achat);
        }

        // Names longer than 12 characters are cut. A 15-character name shows its first 12
        // characters plus "...", while a name of exactly 12 stays whole.
        if (item.getName().length()>12){
            helper.setText(R.id.selectfri_name,item.getName().substring(0,12)+"...");
        }else{
            helper.setText(R.id.selectfri_name,item.getName());
        }
        TextView timeView=helper.getView(R.id.friend_time);
        // getView gives null when the layout has no such id, so the view is hidden only if it
        // exists.
        if(timeView!=null){
            timeView.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.friend_avatar);

        ImageView isSel = helper.getView(R.id.selectfri_issel);
        // getIsSel() value 1 means selected and 2 means grey. Any other value shows the unselected
        // icon.
        if(item.getIsSel()==1){
            isSel.setImageResource(R.mipmap.btn_selectedadd);
        }else if(item.getIsSel()==2){
            isSel.setImageResource(R.mipmap.btn_selected_grey);
        }else{
            isSel.setImageResource(R.mipmap.btn_unselectedadd);
        }
    }

    @Override
    public Object[] getSections() {
        // Returns an empty array. convert uses only the two position lookups below.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        //返回该字母第一次出现的位置
        for (int i = 0; i < contactData.size(); i++) {
            if(contactData.get(i).getIndex().charAt(0) == sectionIndex){
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // A position at or past the end of the list maps to section 0.
        if(position<contactData.size()){
            return contactData.get(position).getIndex().charAt(0);
        }else {
            return 0;
        }
    }

    /**
     * Swaps both the rows and the list used for section lookup and redraws every row.
     */
    public void updateListView(List<SelectContact> list) {
        this.contactData = list;
        setNewData(list);
    }
}
