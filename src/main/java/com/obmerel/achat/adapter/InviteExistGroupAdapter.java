/*
 * Lists contacts to invite into an existing group, with an index letter heading each alphabetical
 * run and a selection icon on every row. The adapter keeps its own reference to the contact list
 * for the SectionIndexer lookups, and updateListView replaces that reference together with the
 * displayed data. Sections are identified by the character code of each contact's first index
 * character.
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

public class InviteExistGroupAdapter extends BaseQuickAdapter<SelectContact, BaseViewHolder> implements SectionIndexer {

    private List<SelectContact> list = new ArrayList<>();
    private List<String> userIds= new ArrayList<>();
    /**
     * this.list holds the caller's own list object, and ids holds the user ids that are checked
     * for rows not explicitly selected.
     */
    public InviteExistGroupAdapter(int layoutResId, @Nullable List<SelectContact> data,List<String> ids) {
        super(layoutResId, data);
        this.list=data;
        this.userIds=ids;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectContact item) {

        // show the index letter only on the first item of each section
        int section = getSectionForPosition(helper.getAdapterPosition() - 1);
        TextView txt = helper.getView(R.id.tv_index);
        if (helper.getAdapterPosition() - 1 == getPositionForSection(section)) {
            txt.setText(item.getIndex());
            txt.setVisibility(View.VISIBLE);
        } else {
            txt.setVisibility(View.GONE);
        }
        SimpleDraweeView orderfriend_avatar = helper.getView(R.id.selectfri_avatar);
        // Only an empty avatar string falls back to the bundled head image. The avatar must be
        // non-null for equals to run.
        if (!item.getAvatar().equals("")) {
            Uri uri = Uri.parse(item.getAvatar());
            orderfriend_avatar.setImageURI(uri);
        } else {
            orderfriend_avatar.setImageResource(R.mipmap.head_achat);
        }
        helper.setText(R.id.selectfri_name, item.getName());
        helper.addOnClickListener(R.id.friend_avatar);
        ImageView imageView = helper.getView(R.id.selectfri_issel);
        // An isSel of 1 or 2 decides the icon directly. Only other values fall through to the
        // userIds lookup.
        if (item.getIsSel() == 1) {
            imageView.setImageResource(R.mipmap.btn_selectedadd);
        }else if(item.getIsSel()==2){
            imageView.setImageResource(R.mipmap.btn_selected_grey);
        } else {
            // members already in the group are shown as greyed out
            if(userIds.contains(item.getUserId())){
                imageView.setImageResource(R.mipmap.btn_selected_grey);
            }else {
                imageView.setImageResource(R.mipmap.btn_unselectedadd);
            }
        }
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied. Callers work purely with the character-code section
        // numbers below.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan that returns the first list index whose index string begins with
        // the character whose code equals section. For example, section 66 matches the first entry
        // starting with 'B'. It returns -1 when nothing matches. Every index string must be
        // non-empty, or charAt throws.
        for (int i = 0; i < list.size(); i++) {
            String l = list.get(i).getIndex();
            char firstChar = l.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // A position at or past the end of the list yields section 0 instead of reading out of
        // range.
        if(position<list.size()) {
            return list.get(position).getIndex().charAt(0);
        }
        return 0;
    }

    /**
     * Replaces both the rows and the list used for section lookups, then redraws every row.
     */
    public void updateListView(List<SelectContact> list) {
        this.list = list;
        setNewData(list);
    }
}
