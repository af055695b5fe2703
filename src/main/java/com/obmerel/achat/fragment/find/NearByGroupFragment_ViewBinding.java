/*
 * Looks up NearByGroupFragment's refresh layout and list by id in the given view and stores them
 * in its fields; unbind sets both back to null.
 */
package com.obmerel.achat.fragment.find;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

/**
 * Binds the views of NearByGroupFragment by resource id (the class has no generated binding).
 */
public class NearByGroupFragment_ViewBinding implements Unbinder {
  private NearByGroupFragment target;

  public NearByGroupFragment_ViewBinding(NearByGroupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type.
    target.srlNearbygroup = Utils.findRequiredViewAsType(source, R.id.srl_nearbygroup, "field 'srlNearbygroup'", SwipeRefreshLayout.class);
    target.rvNearbygroup = Utils.findRequiredViewAsType(source, R.id.rv_nearbygroup, "field 'rvNearbygroup'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearByGroupFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlNearbygroup = null;
    target.rvNearbygroup = null;
  }
}
