/*
 * Binds eight views of RemoveGroupActivity into its fields by id and sets them back to null on
 * unbind. These include a RecyclerView, a WaveSideBar and a HorizontalScrollView. Constructing it
 * from the activity alone looks the views up in the window's decor view. Every lookup is required,
 * so a missing id or a mismatched type throws during binding. After unbind the target reference is
 * dropped, so a second call throws IllegalStateException.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.obmerel.achat.R;

public class RemoveGroupActivity_ViewBinding implements Unbinder {
  private RemoveGroupActivity target;

  @UiThread
  public RemoveGroupActivity_ViewBinding(RemoveGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveGroupActivity_ViewBinding(RemoveGroupActivity target, View source) {
    this.target = target;

    target.rvInvitegroup = Utils.findRequiredViewAsType(source, R.id.rv_invitegroup, "field 'rvInvitegroup'", RecyclerView.class);
    target.invitegroupSlidebar = Utils.findRequiredViewAsType(source, R.id.invitegroup_slidebar, "field 'invitegroupSlidebar'", WaveSideBar.class);
    target.llInvitegroup = Utils.findRequiredViewAsType(source, R.id.ll_invitegroup, "field 'llInvitegroup'", LinearLayout.class);
    target.hsvInvitegroup = Utils.findRequiredViewAsType(source, R.id.hsv_invitegroup, "field 'hsvInvitegroup'", HorizontalScrollView.class);
    target.removegroupBtn = Utils.findRequiredViewAsType(source, R.id.removegroup_btn, "field 'removegroupBtn'", RelativeLayout.class);
    target.removegroupTit = Utils.findRequiredViewAsType(source, R.id.removegroup_tit, "field 'removegroupTit'", TextView.class);
    // bottomBar is bound as a plain View, so unlike the other seven fields no type check is
    // applied to it.
    target.bottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBarContainer = Utils.findRequiredViewAsType(source, R.id.bottom_bar_container, "field 'bottomBarContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views, so they can be released
    // even while the activity object is still held.
    target.rvInvitegroup = null;
    target.invitegroupSlidebar = null;
    target.llInvitegroup = null;
    target.hsvInvitegroup = null;
    target.removegroupBtn = null;
    target.removegroupTit = null;
    target.bottomBar = null;
    target.bottomBarContainer = null;
  }
}
