/*
 * Lists the user's groups with a round avatar, the group name and the member count. The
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
import com.obmerel.achat.bean.MyGroupNew;
import com.obmerel.achat.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGroupNewAdapter extends BaseQuickAdapter<MyGroupNew.DataBean.ListBean, BaseViewHolder> implements SectionIndexer {

    /**
     * Source for the SectionIndexer lookups; it starts as the same list the rows are built from.
     */
    private List<MyGroupNew.DataBean.ListBean> contactData = new ArrayList<>();

    public MyGroupNewAdapter(int layoutResId, List<MyGroupNew.DataBean.ListBean> contactData) {
        super(layoutResId, contactData);
        this.contactData = contactData;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupNew.DataBean.ListBean item) {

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

        // The count goes in brackets, e.g. 12 members shows "(12)".
        helper.setText(R.id.mygroup_num,"("+item.getGroupMemberCount()+")");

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
     * Replaces only the lookup list; the rows shown still come from the adapter's own data.
     */
    public void setGroupData(List<MyGroupNew.DataBean.ListBean> contactData) {
        this.contactData = contactData;
    }

}
