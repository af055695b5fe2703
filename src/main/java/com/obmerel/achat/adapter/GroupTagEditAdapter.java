/*
 * Shows group tags as swipe-to-reveal rows, each with a text label, a delete action and an edit
 * action. A single binder for each adapter tracks which rows are swiped open.
 */
package com.obmerel.achat.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.obmerel.achat.R;

import java.util.List;

public class GroupTagEditAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Holds the open or closed state of every row for the adapter's lifetime, so a rebound row
     * keeps its swipe state.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public GroupTagEditAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        SwipeRevealLayout tag_little = helper.getView(R.id.srl_grouptag_edit);

        // The key is the tag text, so swipe state stays with the tag, not with the
        // row slot.
        viewBinderHelper.bind(tag_little, item + "");

        TextView tag_little_tv = helper.getView(R.id.grouptag_edit_tv);
        tag_little_tv.setText(item);

        // Taps on the delete and edit views go to the adapter's child-click listener, which
        // receives the row position.
        helper.addOnClickListener(R.id.item_delete, R.id.grouptag_edit_click);

    }

}
