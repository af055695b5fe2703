/*
 * Connects RemoveManageActivity's view fields to the views in its layout, and releases them again.
 * The one-argument constructor searches the activity's decor view. The two-argument one looks up
 * each id in the given source view. unbind clears the fields and may run only once.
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

import com.obmerel.achat.R;

public class RemoveManageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private RemoveManageActivity target;

  @UiThread
  public RemoveManageActivity_ViewBinding(RemoveManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveManageActivity_ViewBinding(RemoveManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.mastermoveFinish = Utils.findRequiredViewAsType(source, R.id.mastermove_finish, "field 'mastermoveFinish'", RelativeLayout.class);
    target.mastermoveFinishTxt = Utils.findRequiredViewAsType(source, R.id.mastermove_finish_txt, "field 'mastermoveFinishTxt'", ImageView.class);
    target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebarContainer'", RelativeLayout.class);
    target.rvMastermove = Utils.findRequiredViewAsType(source, R.id.rv_mastermove, "field 'rvMastermove'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveManageActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.mastermoveFinish = null;
    target.mastermoveFinishTxt = null;
    target.titlebarContainer = null;
    target.rvMastermove = null;
  }
}
