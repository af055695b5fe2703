/*
 * Looks up NearByUserFragment's refresh layout and list by id in the given view and stores them in
 * its fields; unbind sets both back to null.
 */
package com.obmerel.achat.fragment.find;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

/**
 * Binds the views of NearByUserFragment by resource id (the class has no generated binding).
 */
public class NearByUserFragment_ViewBinding implements Unbinder {
  private NearByUserFragment target;

  public NearByUserFragment_ViewBinding(NearByUserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type.
    target.srlNearbyuser = Utils.findRequiredViewAsType(source, R.id.srl_nearbyuser, "field 'srlNearbyuser'", SwipeRefreshLayout.class);
    target.rvNearbyuser = Utils.findRequiredViewAsType(source, R.id.rv_nearbyuser, "field 'rvNearbyuser'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NearByUserFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlNearbyuser = null;
    target.rvNearbyuser = null;
  }
}
