/*
 * Shows selectable contacts grouped by the first character of each contact's index, printing that
 * index above the first contact of each group. The SectionIndexer methods scan contactData, which
 * has to stay the same list the adapter shows, so updateListView replaces both together.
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

/**
 * 按首字母分组的可选联系人列表
 */
public class MasterMoveAdapter extends BaseQuickAdapter<SelectContact, BaseViewHolder> implements SectionIndexer {
    /**
     * Holds the list passed in, not a copy. Every index in it must have at least one character,
     * since charAt(0) is read.
     */
    private List<SelectContact> contactData = new ArrayList<>();

    public MasterMoveAdapter(int layoutResId, @Nullable List<SelectContact> data) {
        super(layoutResId, data);
        contactData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectContact item) {
        // Adapter positions are shifted down by one to reach contactData, so adapter position 1
        // reads element 0. The index text appears only on the first row with its leading
        // character: indices A, A, B show it at data positions 0 and 2.
        int section = getSectionForPosition(helper.getAdapterPosition() - 1);
        TextView textView = helper.getView(R.id.tv_index);
        if (helper.getAdapterPosition() - 1 == getPositionForSection(section)) {
            textView.setText(item.getIndex());
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        SimpleDraweeView head = helper.getView(R.id.selectfri_avatar);
        if (!item.getAvatar().equals("")){
            head.setImageURI(Uri.parse(item.getAvatar()));
        }else {
            head.setImageResource(R.mipmap.head_achat);
        }
        helper.setText(R.id.selectfri_name, item.getName());
        helper.addOnClickListener(R.id.friend_avatar);
        ImageView issel = helper.getView(R.id.selectfri_issel);
        // Only a value of 1 counts as selected; any other value hides the icon.
        if (item.getIsSel() == 1) {
            issel.setImageResource(R.mipmap.btn_selectedadd);
            issel.setVisibility(View.VISIBLE);
        } else {
            issel.setVisibility(View.GONE);
        }
    }


    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < contactData.size(); i++) {
            String index = contactData.get(i).getIndex();
            char firstChar = index.charAt(0);
            // The char is compared with the int section, the same value that getSectionForPosition
            // returns. A result of -1 means no contact has that leading character.
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // A position at or past the end of the list gives section 0.
        if (position < contactData.size()) {
            String index = contactData.get(position).getIndex();
            return index.charAt(0);
        }
        return 0;
    }

    public void updateListView(List<SelectContact> list) {
        contactData = list;
        setNewData(list);
    }
}
