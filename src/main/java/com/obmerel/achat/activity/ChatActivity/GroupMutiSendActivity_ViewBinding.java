/*
 * Binds GroupMutiSendActivity's toolbar, title and action views, its list with the WaveSideBar
 * index and swipe-refresh container, and its next button, then clears them on unbind. A binding
 * made from the activity alone searches the window's decor view; one made with a source view
 * searches only that view.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.obmerel.achat.R;

public class GroupMutiSendActivity_ViewBinding implements Unbinder {
    private GroupMutiSendActivity target;

    @UiThread
    public GroupMutiSendActivity_ViewBinding(GroupMutiSendActivity target) {
        // Delegates with the decor view so the whole window is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupMutiSendActivity_ViewBinding(GroupMutiSendActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, so the layout and field types must
        // match.
        target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
        target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
        target.groupmutisendBack = Utils.findRequiredViewAsType(source, R.id.groupmutisend_back, "field 'groupmutisendBack'", RelativeLayout.class);
        target.groupmutisendMutisel = Utils.findRequiredViewAsType(source, R.id.groupmutisend_mutisel, "field 'groupmutisendMutisel'", RelativeLayout.class);
        target.groupmutisendMutiselTxt = Utils.findRequiredViewAsType(source, R.id.groupmutisend_mutisel_txt, "field 'groupmutisendMutiselTxt'", TextView.class);
        // The title container must be a LinearLayout in this layout.
        target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebarContainer'", LinearLayout.class);
        target.rvGroupmutisend = Utils.findRequiredViewAsType(source, R.id.rv_groupmutisend, "field 'rvGroupmutisend'", RecyclerView.class);
        // The side bar must be the library's WaveSideBar, not a plain view.
        target.groupmutisendSlidebar = Utils.findRequiredViewAsType(source, R.id.groupmutisend_slidebar, "field 'groupmutisendSlidebar'", WaveSideBar.class);
        target.groupmutisendNext = Utils.findRequiredViewAsType(source, R.id.groupmutisend_next, "field 'groupmutisendNext'", TextView.class);
        // The refresh wrapper must be a SwipeRefreshLayout for the cast to pass.
        target.srlMutisend = Utils.findRequiredViewAsType(source, R.id.srl_mutisend, "field 'srlMutisend'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupMutiSendActivity target = this.target;
        if (target == null) {
            // Bindings can be cleared only once; a repeat call throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second call fails at the check above.
        this.target = null;

        // Each bound field is reset to null so the activity keeps no views after unbinding.
        target.tvBarToolbar = null;
        target.tvBarTitle = null;
        target.groupmutisendBack = null;
        target.groupmutisendMutisel = null;
        target.groupmutisendMutiselTxt = null;
        target.titlebarContainer = null;
        target.rvGroupmutisend = null;
        target.groupmutisendSlidebar = null;
        target.groupmutisendNext = null;
        target.srlMutisend = null;
    }
}
