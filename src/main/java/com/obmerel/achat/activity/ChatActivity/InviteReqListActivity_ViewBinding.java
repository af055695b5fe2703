/*
 * Binds InviteReqListActivity's toolbar, title text, title bar, SwipeRefreshLayout and
 * RecyclerView by id and releases them again. Lookups start from the decor view by default, each
 * view is required and throws when absent or of another type, and unbind succeeds only once.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class InviteReqListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value makes any repeated unbind throw.
   */
  private InviteReqListActivity target;

  @UiThread
  public InviteReqListActivity_ViewBinding(InviteReqListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteReqListActivity_ViewBinding(InviteReqListActivity target, View source) {
    this.target = target;

    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.srlInvitereqlist = Utils.findRequiredViewAsType(source, R.id.srl_invitereqlist, "field 'srlInvitereqlist'", SwipeRefreshLayout.class);
    target.rvInvitereqlist = Utils.findRequiredViewAsType(source, R.id.rv_invitereqlist, "field 'rvInvitereqlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteReqListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the five fields drops the activity's references to these views after unbinding.
    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.rlChatTitlebar = null;
    target.srlInvitereqlist = null;
    target.rvInvitereqlist = null;
  }
}
