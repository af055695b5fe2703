/*
 * Looks up the day-ranking fragment's swipe-refresh layout and list by id in a given root view and
 * stores them in the fragment's fields. unbind clears those fields and drops the fragment.
 */
package com.obmerel.achat.fragment.rank;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class AchatDayRankFragment_ViewBinding implements Unbinder {
  private AchatDayRankFragment target;

  public AchatDayRankFragment_ViewBinding(AchatDayRankFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, and the quoted
    // field name appears in that error.
    target.srlAchatDayrank = Utils.findRequiredViewAsType(source, R.id.srl_achat_dayrank, "field 'srlAchatDayrank'", SwipeRefreshLayout.class);
    target.rvAchatDayrank = Utils.findRequiredViewAsType(source, R.id.rv_achat_dayrank, "field 'rvAchatDayrank'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AchatDayRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlAchatDayrank = null;
    target.rvAchatDayrank = null;
  }
}
