/*
 * Assigns each bound view field of MasterMoveActivity by finding its view id under a root view,
 * and nulls those fields again on unbind. findRequiredViewAsType fails if a view is missing or has
 * the wrong type.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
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

public class MasterMoveActivity_ViewBinding implements Unbinder {
  private MasterMoveActivity target;

  @UiThread
  public MasterMoveActivity_ViewBinding(MasterMoveActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterMoveActivity_ViewBinding(MasterMoveActivity target, View source) {
    this.target = target;

    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.mastermoveFinish = Utils.findRequiredViewAsType(source, R.id.mastermove_finish, "field 'mastermoveFinish'", RelativeLayout.class);
    target.mastermoveFinishTxt = Utils.findRequiredViewAsType(source, R.id.mastermove_finish_txt, "field 'mastermoveFinishTxt'", TextView.class);
    target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebarContainer'", RelativeLayout.class);
    target.rvMastermove = Utils.findRequiredViewAsType(source, R.id.rv_mastermove, "field 'rvMastermove'", RecyclerView.class);
    target.mastermoveSlidebar = Utils.findRequiredViewAsType(source, R.id.mastermove_slidebar, "field 'mastermoveSlidebar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterMoveActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws IllegalStateException
    // instead of clearing the fields again.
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
