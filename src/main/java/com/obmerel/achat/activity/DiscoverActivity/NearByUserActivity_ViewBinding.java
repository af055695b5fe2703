/*
 * Wires NearByUserActivity's seven annotated view fields, covering the title bar, the filter label
 * and a refreshable list. Each view is found by id in a source view and cast to its field's type,
 * and unbind sets them all back to null. The one-argument constructor takes the window's decor
 * view as the source.
 */
package com.obmerel.achat.activity.DiscoverActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class NearByUserActivity_ViewBinding implements Unbinder {
  private NearByUserActivity target;

  public NearByUserActivity_ViewBinding(NearByUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NearByUserActivity_ViewBinding(NearByUserActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view has
    // another type.
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.tvBarBack = Utils.findRequiredViewAsType(source, R.id.tv_bar_back, "field 'tvBarBack'", LinearLayout.class);
    target.chatMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'chatMore'", RelativeLayout.class);
    // This title id comes from io.rong.imkit's R class, while every other id here comes from the
    // app's R. The inflated layout must contain a view with that library id.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvBarSex = Utils.findRequiredViewAsType(source, R.id.tv_bar_sex, "field 'tvBarSex'", TextView.class);
    target.srlNearbyuser = Utils.findRequiredViewAsType(source, R.id.srl_nearbyuser, "field 'srlNearbyuser'", SwipeRefreshLayout.class);
    target.rvNearbyuser = Utils.findRequiredViewAsType(source, R.id.rv_nearbyuser, "field 'rvNearbyuser'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearByUserActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChatTitlebar = null;
    target.tvBarBack = null;
    target.chatMore = null;
    target.tvBarTitle = null;
    target.tvBarSex = null;
    target.srlNearbyuser = null;
    target.rvNearbyuser = null;
  }
}
