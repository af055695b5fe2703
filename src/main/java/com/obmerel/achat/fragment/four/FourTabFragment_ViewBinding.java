/*
 * Connects the header, friend list and side index views of a FourTabFragment layout to the
 * fragment's fields. The constructor finds each view by id under the given root and assigns it.
 * unbind clears those fields and the stored fragment reference, and can succeed only once.
 */
package com.obmerel.achat.fragment.four;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.obmerel.achat.R;

public class FourTabFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null afterwards means the bindings are already cleared.
   */
  private FourTabFragment target;

  @UiThread
  public FourTabFragment_ViewBinding(FourTabFragment target, View source) {
    this.target = target;

    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.rlOrderContainer = Utils.findRequiredViewAsType(source, R.id.rl_order_container, "field 'rlOrderContainer'", RelativeLayout.class);
    // A typeless lookup, so any view class satisfies it, unlike the typed lookups around it.
    target.friorderUnreaddot = Utils.findRequiredView(source, R.id.friorder_unreaddot, "field 'friorderUnreaddot'");
    target.rlAddfriContainer = Utils.findRequiredViewAsType(source, R.id.rl_addfri_container, "field 'rlAddfriContainer'", RelativeLayout.class);
    // Both views are checked against their exact library types, so a layout element of another
    // class makes construction throw.
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.friendsSlideBar = Utils.findRequiredViewAsType(source, R.id.friends_slide_bar, "field 'friendsSlideBar'", WaveSideBar.class);
    target.firNum = Utils.findRequiredViewAsType(source, R.id.fir_num, "field 'firNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FourTabFragment target = this.target;
    // Rejects a repeated unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all seven fields set in the constructor, in the same order.
    target.tv_bar_title = null;
    target.rlOrderContainer = null;
    target.friorderUnreaddot = null;
    target.rlAddfriContainer = null;
    target.rvFriends = null;
    target.friendsSlideBar = null;
    target.firNum = null;
  }
}
