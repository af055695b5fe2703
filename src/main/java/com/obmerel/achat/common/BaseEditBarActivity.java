package com.obmerel.achat.common;

import android.widget.TextView;

import com.obmerel.achat.R;

/**
 * A screen with the common title bar (tv_bar_title, tv_bar_toolbar), closed by its back button
 * or by swiping from the left edge. The bar also holds a cancel button on the left
 * (groupnotice_cancel, shown instead of the back button while editing) and an edit/done button on
 * the right (groupnotice_edit), which the subclass wires.
 */
public abstract class BaseEditBarActivity extends BaseLogRegActivity {

    protected TextView groupnotice_cancel;
    protected TextView groupnotice_edit;

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        groupnotice_cancel = findViewById(R.id.groupnotice_cancel);
        groupnotice_edit = findViewById(R.id.groupnotice_edit);
    }
}
