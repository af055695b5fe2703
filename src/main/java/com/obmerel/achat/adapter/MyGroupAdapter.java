/*
 * Binds group rows (avatar and name) and maps between list positions and index sections, as a side
 * index bar would need. A section number is the character code of the first character of a row's
 * index string. Lookups read contactData, a list kept beside the rows the base adapter renders.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;
import android.widget.SectionIndexer;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.MyGroup;

import java.util.ArrayList;
import java.util.List;

public class MyGroupAdapter extends BaseQuickAdapter<MyGroup.DataBean, BaseViewHolder> implements SectionIndexer {
    /**
     * Used only by the section lookups. It starts as the same list that is handed to the base
     * adapter.
     */
    private List<MyGroup.DataBean> contactData = new ArrayList<>();
    public MyGroupAdapter(int layoutResId, @Nullable List<MyGroup.DataBean> data) {
        super(layoutResId, data);
        this.contactData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroup.DataBean item) {
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.mygroup_avatar);
        simpleDraweeView.setImageURI(Uri.parse(item.getGroupAvatar()));
        helper.setText(R.id.mygroup_name,item.getGroupName());
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied, so callers work with character codes instead.
        return new Object[0];
    }

    /**
     * Scans linearly and returns the first row whose index starts with the given character code.
     * For example, section 66 ('B') finds the first index that begins with "B". Returns -1 when no
     * row matches or the list is null.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (contactData != null) {
            for (int i = 0; i < contactData.size(); i++) {
                char firstChar = contactData.get(i).getIndex().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the code of the row's first index character. Returns 0 when the list is null or the
     * position is past its end.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (contactData != null && position < contactData.size()) {
            return contactData.get(position).getIndex().charAt(0);
        }
        return 0;
    }

    /**
     * Replaces only the lookup list; the rows rendered by the base adapter stay as they were.
     */
    public void setGroupData(@Nullable List<MyGroup.DataBean> groupData) {
        this.contactData = groupData;
    }
}
