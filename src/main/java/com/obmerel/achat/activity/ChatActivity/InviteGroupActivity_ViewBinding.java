/*
 * Connects InviteGroupActivity's view fields to the views of its layout and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root. Each view is found by its id, and a missing or wrongly
 * typed view throws, naming the field. unbind nulls the same seven fields and can run only once.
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

public class InviteGroupActivity_ViewBinding implements Unbinder {
  private InviteGroupActivity target;

  @UiThread
  public InviteGroupActivity_ViewBinding(InviteGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteGroupActivity_ViewBinding(InviteGroupActivity target, View source) {
    this.target = target;

    target.rvInvitegroup = Utils.findRequiredViewAsType(source, R.id.rv_invitegroup, "field 'rvInvitegroup'", RecyclerView.class);
    target.btnInvitegroup = Utils.findRequiredViewAsType(source, R.id.btn_invitegroup, "field 'btnInvitegroup'", TextView.class);
    target.invitegroupSlidebar = Utils.findRequiredViewAsType(source, R.id.invitegroup_slidebar, "field 'invitegroupSlidebar'", WaveSideBar.class);
    target.hsvInvitegroup = Utils.findRequiredViewAsType(source, R.id.hsv_invitegroup, "field 'hsvInvitegroup'", HorizontalScrollView.class);
    target.llInvitegroup = Utils.findRequiredViewAsType(source, R.id.ll_invitegroup, "field 'llInvitegroup'", LinearLayout.class);
    // bottomBar is fetched without a type cast, so a view of any class with this id is accepted.
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBarContainer = Utils.findRequiredViewAsType(source, R.id.bottom_bar_container, "field 'bottomBarContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteGroupActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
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
