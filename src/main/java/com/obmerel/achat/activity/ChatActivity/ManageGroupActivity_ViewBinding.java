/*
 * Fills ManageGroupActivity's seven view fields by looking up each view id under a root view,
 * which by default is the activity window's decor view. findRequiredViewAsType fails when a view
 * is missing or has a different type, and names the field in its message. unbind sets the fields
 * back to null and can run only once.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.obmerel.achat.R;

public class ManageGroupActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; afterwards it is null, which marks the bindings as
   * cleared.
   */
  private ManageGroupActivity target;

  @UiThread
  public ManageGroupActivity_ViewBinding(ManageGroupActivity target) {
    // The one-argument form binds against the decor view, so any view in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageGroupActivity_ViewBinding(ManageGroupActivity target, View source) {
    this.target = target;

    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.mastermoveFinish = Utils.findRequiredViewAsType(source, R.id.mastermove_finish, "field 'mastermoveFinish'", RelativeLayout.class);
    target.mastermoveFinishTxt = Utils.findRequiredViewAsType(source, R.id.mastermove_finish_txt, "field 'mastermoveFinishTxt'", ImageView.class);
    target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebarContainer'", RelativeLayout.class);
    target.rvMastermove = Utils.findRequiredViewAsType(source, R.id.rv_mastermove, "field 'rvMastermove'", RecyclerView.class);
    target.mastermoveSlidebar = Utils.findRequiredViewAsType(source, R.id.mastermove_slidebar, "field 'mastermoveSlidebar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageGroupActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.mastermoveFinish = null;
    target.mastermoveFinishTxt = null;
    target.titlebarContainer = null;
    target.rvMastermove = null;
    target.mastermoveSlidebar = null;
  }
}
