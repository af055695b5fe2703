/*
 * Binds the notice screen's title bar, back and clear controls, message list and refresh container
 * to UserFindNoticeActivity's fields by looking each one up by id under a root view. unbind clears
 * those fields and the held activity, and may run only once per binding.
 */
package com.obmerel.achat.activity.FindActivity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class UserFindNoticeActivity_ViewBinding implements Unbinder {
  private UserFindNoticeActivity target;

  @UiThread
  public UserFindNoticeActivity_ViewBinding(UserFindNoticeActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFindNoticeActivity_ViewBinding(UserFindNoticeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the layout must contain all five views.
    target.topTitlebar = Utils.findRequiredViewAsType(source, R.id.top_titlebar, "field 'topTitlebar'", RelativeLayout.class);
    target.msgBack = Utils.findRequiredViewAsType(source, R.id.msg_back, "field 'msgBack'", RelativeLayout.class);
    target.msgClear = Utils.findRequiredViewAsType(source, R.id.msg_clear, "field 'msgClear'", RelativeLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.srlMsg = Utils.findRequiredViewAsType(source, R.id.srl_msg, "field 'srlMsg'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFindNoticeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitlebar = null;
    target.msgBack = null;
    target.msgClear = null;
    target.rvMsg = null;
    target.srlMsg = null;
  }
}
