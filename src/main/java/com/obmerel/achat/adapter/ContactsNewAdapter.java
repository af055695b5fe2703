/*
 * Lists contacts with an index-letter header shown only on the first contact of each letter group,
 * plus avatar, a name cut to 12 characters and an optional time. Section numbers are the char code
 * of the first character of each contact's index, computed over contactData. convert compares a
 * row's data index with the first index of its section to decide whether to show the letter.
 * updateListView replaces the list so contactData and the base adapter's data stay the same list.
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

public class ContactsNewAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> implements SectionIndexer {
    private List<Contact> contactData = new ArrayList<>();

    public ContactsNewAdapter(int layoutResId, @Nullable List<Contact> data) {
        super(layoutResId, data);
        // Section lookups use contactData. updateListView swaps it together with the list held by
        // the base adapter.
        this.contactData = data;
    }
    @Override
    protected void convert(BaseViewHolder helper, Contact item) {
        // Adapter positions are one ahead of contactData indexes, so one is subtracted before each
        // lookup; e.g. adapter position 3 reads contactData[2].
        int section = getSectionForPosition(helper.getAdapterPosition()-1);
        TextView mTvIndex = helper.getView(R.id.tv_index);
        // Example: indexes A, A, B at data 0 to 2. Data 2 has section 66 and the first position
        // for 66 is 2, so "B" is shown. Data 1 has section 65, whose first position is 0, so its
        // letter is hidden.
        if (helper.getAdapterPosition()-1 == getPositionForSection(section)) {
            mTvIndex.setText(item.getIndex());
            mTvIndex.setVisibility(View.VISIBLE);
        } else {
            mTvIndex.setVisibility(View.GONE);
        }

        SimpleDraweeView imageView = helper.getView(R.id.friend_avatar);
        if(item.getAvatar() != null){
            // A null or empty avatar string falls back to the default head image.
            if(!item.getAvatar().equals("")){
                imageView.setImageURI(Uri.parse(item.getAvatar()));
            }else{
                imageView.setImageResource(R.mipmap.head_achat);
            }
        }else{
            imageView.setImageResource(R.mipmap.head_achat);
        }

        // Longer names keep their first 12 characters plus "...", e.g. a 15-character name shows
        // 12 characters and the ellipsis.
        if (item.getName().length() > 12) {
            helper.setText(R.id.friend_name, item.getName().substring(0, 12) + "...");
        }else {
            helper.setText(R.id.friend_name, item.getName());
        }
        TextView time = helper.getView(R.id.friend_time);
        time.setText(item.getTime());
        // Only isShow equal to 1 shows the time; any other value hides it.
        if (item.getIsShow() == 1) {
            time.setVisibility(View.VISIBLE);
        }else{
            time.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.friend_avatar);
    }
    @Override
    public Object[] getSections() {
        // No section objects are supplied; convert relies only on the position and section mapping
        // below.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {

        if (contactData != null) {
            // 接受一个(sectionIndex)字索引值,该函数根据提供的section值返回该组中第一个item的positon值.
            for (int i = 0; i < contactData.size(); i++) {
                // section is compared with a char, so it is a char code such as 65 for 'A'; when
                // no contact's index starts with it, -1 is returned.
                if (contactData.get(i).getIndex().charAt(0) == section) {
                    return i;
                }
            }
        }
        return -1;

    }

    //该函数根据提供的position参数,返回该item所在的分组的序列值section.
    @Override
    public int getSectionForPosition(int position) {
        // Missing data or a position past the end maps to section 0, which no index starting with
        // a letter matches.
        if (contactData == null || position>=contactData.size())
            return 0;
        return contactData.get(position).getIndex().charAt(0);
    }

    //更新方法
    public void updateListView(List<Contact> list) {
        contactData = list;
        setNewData(list);
    }
}
