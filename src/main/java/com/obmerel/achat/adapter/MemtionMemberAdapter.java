/*
 * Lists group members that can be mentioned, grouped by the first character of each contact's
 * index. The index is shown above the first contact of each group, and a child click is registered
 * on the avatar. The SectionIndexer methods scan contactData, the same list given to the adapter,
 * and adapter positions map to data positions with no offset.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊艾特成员列表
 */
public class MemtionMemberAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> implements SectionIndexer {
    /**
     * Holds the list passed in, not a copy. Each index must have at least one character, since
     * charAt(0) is read.
     */
    private List<Contact> contactData = new ArrayList<>();

    public MemtionMemberAdapter(int layoutResId, @Nullable List<Contact> data) {
        super(layoutResId, data);
        contactData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Contact item) {
        // Indices B, B, C show the index text at positions 0 and 2, the first positions for each
        // leading character.
        int section = getSectionForPosition(helper.getAdapterPosition());
        TextView textView = helper.getView(R.id.tv_index);
        if (helper.getAdapterPosition() == getPositionForSection(section)) {
            textView.setText(item.getIndex());
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        SimpleDraweeView head = helper.getView(R.id.friend_avatar);
        // An empty avatar string shows the bundled default image instead of being parsed.
        if (!item.getAvatar().equals("")){
            head.setImageURI(Uri.parse(item.getAvatar()));
        }else {
            head.setImageResource(R.mipmap.head_achat);
        }
        helper.setText(R.id.friend_name, item.getName());
        helper.addOnClickListener(R.id.friend_avatar);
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
            // The char is compared with the int section; -1 is returned when no contact has that
            // leading character.
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if(position<contactData.size()){
            String index = contactData.get(position).getIndex();
            return index.charAt(0);
        }
        // A position at or past the end of the list gives section 0.
        return 0;
    }
}
