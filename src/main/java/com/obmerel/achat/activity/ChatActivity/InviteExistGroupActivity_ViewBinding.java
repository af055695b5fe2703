/*
 * Fills seven view fields of InviteExistGroupActivity, among them a RecyclerView, a WaveSideBar
 * and a HorizontalScrollView, and nulls them on unbind. The short constructor searches the
 * window's decor view, the long one a supplied root. Every id is required, and unbind runs once
 * per instance.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.obmerel.achat.R;

public class InviteExistGroupActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that state is what the repeat check detects.
     */
    private InviteExistGroupActivity target;

    @UiThread
    public InviteExistGroupActivity_ViewBinding(InviteExistGroupActivity target) {
        // Requires the activity's layout to be set already, since lookups start at the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteExistGroupActivity_ViewBinding(InviteExistGroupActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws IllegalStateException naming the field.
        target.rvInvitegroup = Utils.findRequiredViewAsType(source, R.id.rv_invitegroup, "field 'rvInvitegroup'", RecyclerView.class);
        target.btnInvitegroup = Utils.findRequiredViewAsType(source, R.id.btn_invitegroup, "field 'btnInvitegroup'", TextView.class);
        target.invitegroupSlidebar = Utils.findRequiredViewAsType(source, R.id.invitegroup_slidebar, "field 'invitegroupSlidebar'", WaveSideBar.class);
        target.hsvInvitegroup = Utils.findRequiredViewAsType(source, R.id.hsv_invitegroup, "field 'hsvInvitegroup'", HorizontalScrollView.class);
        target.llInvitegroup = Utils.findRequiredViewAsType(source, R.id.ll_invitegroup, "field 'llInvitegroup'", LinearLayout.class);
        // bottomBar is taken as a plain View without a type check.
        target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
        target.bottomBarContainer = Utils.findRequiredViewAsType(source, R.id.bottom_bar_container, "field 'bottomBarContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteExistGroupActivity target = this.target;
        // Throws if unbind has already run on this instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvInvitegroup = null;
        target.btnInvitegroup = null;
        target.invitegroupSlidebar = null;
        target.hsvInvitegroup = null;
        target.llInvitegroup = null;
        target.bottomBar = null;
        target.bottomBarContainer = null;
    }
}
