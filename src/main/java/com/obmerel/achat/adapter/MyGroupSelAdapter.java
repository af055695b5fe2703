/*
 * Lists groups for selection with a round avatar, the group name and a selection icon. The
 * constructor list feeds both the rows and the alphabetical index lookups. These lookups read the
 * first character of each group's index string, and setGroupData changes only the lookup list.
 */
package com.obmerel.achat.adapter;

import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.MyGroup;
import com.obmerel.achat.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGroupSelAdapter extends BaseQuickAdapter<MyGroup.DataBean, BaseViewHolder> implements SectionIndexer {

    /**
     * Source for the SectionIndexer lookups; it starts as the same list the rows are built from.
     */
    private List<MyGroup.DataBean> contactData = new ArrayList<>();

    public MyGroupSelAdapter(int layoutResId, List<MyGroup.DataBean> contactData) {
        super(layoutResId, contactData);
        this.contactData = contactData;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroup.DataBean item) {
        ImageView group_avatar = helper.getView(R.id.mygroup_avatar);

        // Loads the group avatar cropped to a circle, with the default image as a circular
        // thumbnail while it loads, and caches it on disk.
        Glide.with(mContext)
                .load(item.getGroupAvatar())
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(mContext,R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(group_avatar);

        helper.setText(R.id.mygroup_name, item.getGroupName());

        ImageView issel = helper.getView(R.id.selectfri_issel);

        // Selection state: 1 shows the selected icon, 2 the grey selected icon, and any other
        // value the unselected icon.
        if (item.getIsSel() == 1) {
            issel.setImageResource(R.mipmap.btn_selectedadd);
        } else if (item.getIsSel() == 2) {
            issel.setImageResource(R.mipmap.btn_selected_grey);
        } else {
            issel.setImageResource(R.mipmap.btn_unselectedadd);
        }

    }

    @Override
    public int getPositionForSection(int section) {
        if (contactData != null) {
            for (int i = 0; i < contactData.size(); i++) {
                char firstChar = contactData.get(i).getIndex().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the row's first index character as its section code, or 0 when the list is null
        // or the position is at or past its end.
        if (contactData != null && position < contactData.size()) {
            return contactData.get(position).getIndex().charAt(0);
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // No section labels are offered; only the two position lookups are used.
        return new Object[0];
    }

    /**
     * Replaces only the lookup list; the rows shown still come from the adapter's own data, so
     * both lists need to stay in the same order for the lookups to match the screen.
     */
    public void setGroupData(List<MyGroup.DataBean> contactData) {
        this.contactData = contactData;
    }

}
