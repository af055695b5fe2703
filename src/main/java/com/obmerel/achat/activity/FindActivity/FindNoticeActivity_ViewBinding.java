/*
 * Looks up five views by id beneath a root view and stores each in a field of a
 * FindNoticeActivity, then nulls those fields again on unbind. The constructors do all the lookups
 * at once, so every id must already be present in the inflated layout. Unbind must follow at most
 * once, after which the activity holds no references to these views.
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

public class FindNoticeActivity_ViewBinding implements Unbinder {
  private FindNoticeActivity target;

  @UiThread
  public FindNoticeActivity_ViewBinding(FindNoticeActivity target) {
    // Searching from the window's decor view means the activity's content view must already be
    // set, otherwise the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindNoticeActivity_ViewBinding(FindNoticeActivity target, View source) {
    this.target = target;

    target.topTitlebar = Utils.findRequiredViewAsType(source, R.id.top_titlebar, "field 'topTitlebar'", RelativeLayout.class);
    target.msgBack = Utils.findRequiredViewAsType(source, R.id.msg_back, "field 'msgBack'", RelativeLayout.class);
    target.msgClear = Utils.findRequiredViewAsType(source, R.id.msg_clear, "field 'msgClear'", RelativeLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.srlMsg = Utils.findRequiredViewAsType(source, R.id.srl_msg, "field 'srlMsg'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNoticeActivity target = this.target;
    // A null target marks bindings already released, so a second unbind fails loudly instead of
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitlebar = null;
    target.msgBack = null;
    target.msgClear = null;
    target.rvMsg = null;
    target.srlMsg = null;
  }
}
