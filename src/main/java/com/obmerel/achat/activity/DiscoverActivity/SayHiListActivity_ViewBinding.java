/*
 * Wires SayHiListActivity's six view fields: toolbar, title, title bar, refresh layout, list and
 * container. Each view is found by id in a source view and cast to its field's type, and unbind
 * clears them all. The one-argument constructor uses the window's decor view as the source.
 */
package com.obmerel.achat.activity.DiscoverActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class SayHiListActivity_ViewBinding implements Unbinder {
  private SayHiListActivity target;

  public SayHiListActivity_ViewBinding(SayHiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SayHiListActivity_ViewBinding(SayHiListActivity target, View source) {
    this.target = target;

    // The imported R here is io.rong.imkit.R, so the toolbar and title ids belong to that library.
    // The other four ids are qualified with the app's R. A missing id or a view of another type
    // fails with an error naming the field.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.srlSayhilist = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.srl_sayhilist, "field 'srlSayhilist'", SwipeRefreshLayout.class);
    target.rvSayhilist = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_sayhilist, "field 'rvSayhilist'", RecyclerView.class);
    target.rlSayhiContainer = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_sayhi_container, "field 'rlSayhiContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SayHiListActivity target = this.target;
    // A second unbind throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.rlChatTitlebar = null;
    target.srlSayhilist = null;
    target.rvSayhilist = null;
    target.rlSayhiContainer = null;
  }
}
