/*
 * Connects NiceIdSquareActivity's view fields to the views in its layout by resource id, and later
 * clears them again. The constructor looks up nine views under a root view and assigns each one
 * into a field of the activity. unbind sets those same fields to null and drops the held activity.
 * A binding object is constructed once after the layout is in place, then unbound at most once.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class NiceIdSquareActivity_ViewBinding implements Unbinder {
  private NiceIdSquareActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set; otherwise the required lookups below find nothing and throw.
   */
  public NiceIdSquareActivity_ViewBinding(NiceIdSquareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NiceIdSquareActivity_ViewBinding(NiceIdSquareActivity target, View source) {
    this.target = target;

    target.niceidSquareBack = Utils.findRequiredViewAsType(source, R.id.niceid_square_back, "field 'niceidSquareBack'", RelativeLayout.class);
    target.niceidSuqareTitlebaer = Utils.findRequiredViewAsType(source, R.id.niceid_suqare_titlebaer, "field 'niceidSuqareTitlebaer'", RelativeLayout.class);
    target.niceidSuquareMineid = Utils.findRequiredViewAsType(source, R.id.niceid_suquare_mineid, "field 'niceidSuquareMineid'", RelativeLayout.class);
    target.niceidSquareSearch = Utils.findRequiredViewAsType(source, R.id.niceid_square_search, "field 'niceidSquareSearch'", RelativeLayout.class);
    target.nsvNiceidSquare = Utils.findRequiredViewAsType(source, R.id.nsv_niceid_square, "field 'nsvNiceidSquare'", NestedScrollView.class);
    target.rvNiceidSquare = Utils.findRequiredViewAsType(source, R.id.rv_niceid_square, "field 'rvNiceidSquare'", RecyclerView.class);
    target.niceidSquareTopsearch = Utils.findRequiredViewAsType(source, R.id.niceid_square_topsearch, "field 'niceidSquareTopsearch'", RelativeLayout.class);
    target.niceidSuqareTopbar = Utils.findRequiredViewAsType(source, R.id.niceid_suqare_topbar, "field 'niceidSuqareTopbar'", LinearLayout.class);
    target.niceidSquareTitle = Utils.findRequiredViewAsType(source, R.id.niceid_square_title, "field 'niceidSquareTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NiceIdSquareActivity target = this.target;
    // A second unbind call ends here, because target was nulled on the first call, so the fields
    // are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niceidSquareBack = null;
    target.niceidSuqareTitlebaer = null;
    target.niceidSuquareMineid = null;
    target.niceidSquareSearch = null;
    target.nsvNiceidSquare = null;
    target.rvNiceidSquare = null;
    target.niceidSquareTopsearch = null;
    target.niceidSuqareTopbar = null;
    target.niceidSquareTitle = null;
  }
}
