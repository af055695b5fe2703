/*
 * Binds the views of MyGroupSelForGiveCardActivity's layout to its fields through ButterKnife, and
 * clears them again on unbind. The constructor looks up each view by id in a source view and
 * assigns it to the activity. It fails if any view is missing. unbind nulls those same fields once
 * and rejects a second call. The view ids come from two resource classes: the toolbar and title
 * ids come from io.rong.imkit.R, and the rest come from the app's own R.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class MyGroupSelForGiveCardActivity_ViewBinding implements Unbinder {
    private MyGroupSelForGiveCardActivity target;

    /**
     * Uses the window's decor view as the search root, so every id must exist somewhere in the
     * activity's whole view tree.
     */
    public MyGroupSelForGiveCardActivity_ViewBinding(MyGroupSelForGiveCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView call throws an IllegalStateException naming the field when the id is
     * absent. The AsType variants also throw when the view has a different class. So a layout
     * change that drops or retypes one of these views fails here, at bind time.
     */
    public MyGroupSelForGiveCardActivity_ViewBinding(MyGroupSelForGiveCardActivity target, View source) {
        this.target = target;

        // These two ids are taken from io.rong.imkit.R rather than the app's R, so the views must
        // carry ids defined in that library's resources.
        target.tvBarToolbar = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
        target.tvBarTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.rlChatTitlebar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
        target.rvMygroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_mygroup, "field 'rvMygroup'", RecyclerView.class);
        target.rvMygroupSeares = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_mygroup_seares, "field 'rvMygroupSeares'", LinearLayout.class);
        target.acEtSearch = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.ac_et_search, "field 'acEtSearch'", EditText.class);
        target.inputDel = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_del, "field 'inputDel'", RelativeLayout.class);
        target.inputDelContainer = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_del_container, "field 'inputDelContainer'", RelativeLayout.class);
        target.inputCancel = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_cancel, "field 'inputCancel'", TextView.class);
        target.rlSearchTitlebar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_search_titlebar, "field 'rlSearchTitlebar'", RelativeLayout.class);
        // Bound as a plain View with no cast, so any view type may carry this id; bottomBar below
        // is handled the same way.
        target.rlListCover = Utils.findRequiredView(source, com.obmerel.achat.R.id.rl_list_cover, "field 'rlListCover'");
        target.rvMygroupYesres = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_mygroup_yesres, "field 'rvMygroupYesres'", RecyclerView.class);
        target.rvMygroupNores = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_mygroup_nores, "field 'rvMygroupNores'", TextView.class);
        target.btnInvitegroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.btn_invitegroup, "field 'btnInvitegroup'", TextView.class);
        target.hsvInvitegroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.hsv_invitegroup, "field 'hsvInvitegroup'", HorizontalScrollView.class);
        target.llInvitegroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.ll_invitegroup, "field 'llInvitegroup'", LinearLayout.class);
        target.bottomBar = Utils.findRequiredView(source, com.obmerel.achat.R.id.bottom_bar, "field 'bottomBar'");
        target.bottomBarContainer = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.bottom_bar_container, "field 'bottomBarContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyGroupSelForGiveCardActivity target = this.target;
        // Holding the target in a local and clearing this.target first makes unbind one-shot: a
        // second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the binding no longer keeps the views reachable from the
        // activity; any field added in the constructor needs a matching line here.
        target.tvBarToolbar = null;
        target.tvBarTitle = null;
        target.rlChatTitlebar = null;
        target.rvMygroup = null;
        target.rvMygroupSeares = null;
        target.acEtSearch = null;
        target.inputDel = null;
        target.inputDelContainer = null;
        target.inputCancel = null;
        target.rlSearchTitlebar = null;
        target.rlListCover = null;
        target.rvMygroupYesres = null;
        target.rvMygroupNores = null;
        target.btnInvitegroup = null;
        target.hsvInvitegroup = null;
        target.llInvitegroup = null;
        target.bottomBar = null;
        target.bottomBarContainer = null;
    }
}
