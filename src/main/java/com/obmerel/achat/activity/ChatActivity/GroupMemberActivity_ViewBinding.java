/*
 * Binds GroupMemberActivity's annotated view fields by resource id, then clears them on unbind.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
    private GroupMemberActivity target;

    @UiThread
    public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
        // With no root given, the window's decor view is searched, so the whole layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupMemberActivity_ViewBinding(GroupMemberActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout change
        // breaks at bind time.
        target.rvGroupmember = Utils.findRequiredViewAsType(source, R.id.rv_groupmember, "field 'rvGroupmember'", RecyclerView.class);
        target.acEtSearch = Utils.findRequiredViewAsType(source, R.id.ac_et_search, "field 'acEtSearch'", EditText.class);
        target.inputDel = Utils.findRequiredViewAsType(source, R.id.input_del, "field 'inputDel'", RelativeLayout.class);
        target.inputDelContainer = Utils.findRequiredViewAsType(source, R.id.input_del_container, "field 'inputDelContainer'", RelativeLayout.class);
        target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
        target.rlSearchTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_search_titlebar, "field 'rlSearchTitlebar'", RelativeLayout.class);
        // The cover is kept as a plain View, so no type check applies.
        target.rlListCover = Utils.findRequiredView(source, R.id.rl_list_cover, "field 'rlListCover'");
        target.rvGroupmemberYesres = Utils.findRequiredViewAsType(source, R.id.rv_groupmember_yesres, "field 'rvGroupmemberYesres'", RecyclerView.class);
        target.rvMygroupNores = Utils.findRequiredViewAsType(source, R.id.rv_mygroup_nores, "field 'rvMygroupNores'", TextView.class);
        target.rvGroupmemberSeares = Utils.findRequiredViewAsType(source, R.id.rv_groupmember_seares, "field 'rvGroupmemberSeares'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupMemberActivity target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first makes any later unbind hit the check above.
        this.target = null;

        // Nulling every field releases the views and makes any use after unbind fail fast.
        target.rvGroupmember = null;
        target.acEtSearch = null;
        target.inputDel = null;
        target.inputDelContainer = null;
        target.inputCancel = null;
        target.rlSearchTitlebar = null;
        target.rlListCover = null;
        target.rvGroupmemberYesres = null;
        target.rvMygroupNores = null;
        target.rvGroupmemberSeares = null;
    }
}
