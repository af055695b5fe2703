/*
 * Binds the six FriReqListActivity fields (toolbar, title, two title-bar layouts, refresh layout
 * and list) to views found by id, and nulls them on unbind.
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

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class FriReqListActivity_ViewBinding implements Unbinder {
  private FriReqListActivity target;

  @UiThread
  public FriReqListActivity_ViewBinding(FriReqListActivity target) {
    // Delegates with the decor view as root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriReqListActivity_ViewBinding(FriReqListActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws during
    // construction.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rlAddfriContainer = Utils.findRequiredViewAsType(source, R.id.rl_addfri_container, "field 'rlAddfriContainer'", RelativeLayout.class);
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    // The refresh layout and the list it wraps are bound as separate fields.
    target.srlFrireqlist = Utils.findRequiredViewAsType(source, R.id.srl_frireqlist, "field 'srlFrireqlist'", SwipeRefreshLayout.class);
    target.rvFrireqlist = Utils.findRequiredViewAsType(source, R.id.rv_frireqlist, "field 'rvFrireqlist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriReqListActivity target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same six fields that the constructor set.
    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.rlAddfriContainer = null;
    target.rlChatTitlebar = null;
    target.srlFrireqlist = null;
    target.rvFrireqlist = null;
  }
}
