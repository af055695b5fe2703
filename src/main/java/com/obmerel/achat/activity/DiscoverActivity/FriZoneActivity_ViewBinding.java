/*
 * Binds five views of FriZoneActivity's layout into its fields. Each view is found by id under the
 * decor view or a given root, and it must exist with the declared class. unbind clears those
 * fields once and throws if it is called again.
 */
package com.obmerel.achat.activity.DiscoverActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obmerel.achat.R;

public class FriZoneActivity_ViewBinding implements Unbinder {
  private FriZoneActivity target;

  public FriZoneActivity_ViewBinding(FriZoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a mismatched class throws here, and the fields after it stay unassigned.
   */
  public FriZoneActivity_ViewBinding(FriZoneActivity target, View source) {
    this.target = target;

    target.targetFindTitlebar = Utils.findRequiredViewAsType(source, R.id.targetFind_titlebar, "field 'targetFindTitlebar'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.targetFindList = Utils.findRequiredViewAsType(source, R.id.targetFind_list, "field 'targetFindList'", RecyclerView.class);
    target.findBack = Utils.findRequiredViewAsType(source, R.id.find_back, "field 'findBack'", RelativeLayout.class);
    target.findFabu = Utils.findRequiredViewAsType(source, R.id.find_fabu, "field 'findFabu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is cleared, and the null field
    // marks the binding as spent.
    FriZoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.targetFindTitlebar = null;
    target.refreshLayout = null;
    target.targetFindList = null;
    target.findBack = null;
    target.findFabu = null;
  }
}
