/*
 * Binds five views of FriendListOrderActivity's layout into that activity's fields and clears them
 * again in unbind. The constructor looks up each view by resource id under a root view and casts
 * it to the field's type. Call unbind at most once; afterwards the activity holds no references to
 * these views.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class FriendListOrderActivity_ViewBinding implements Unbinder {
  private FriendListOrderActivity target;

  @UiThread
  public FriendListOrderActivity_ViewBinding(FriendListOrderActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's content are
    // found. The content must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendListOrderActivity_ViewBinding(FriendListOrderActivity target, View source) {
    this.target = target;

    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", TextView.class);
    target.orderContainer = Utils.findRequiredViewAsType(source, R.id.order_container, "field 'orderContainer'", RelativeLayout.class);
    target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
    target.srlFriendsOrder = Utils.findRequiredViewAsType(source, R.id.srl_friends_order, "field 'srlFriendsOrder'", SwipeRefreshLayout.class);
    target.rvFriendsOrder = Utils.findRequiredViewAsType(source, R.id.rv_friends_order, "field 'rvFriendsOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListOrderActivity target = this.target;
    // A second unbind throws here rather than quietly repeating the resets below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTitle = null;
    target.orderContainer = null;
    target.orderImg = null;
    target.srlFriendsOrder = null;
    target.rvFriendsOrder = null;
  }
}
