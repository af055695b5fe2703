/*
 * Looks up the total-ranking fragment's swipe-refresh layout and list in a given root view, using
 * the same view ids as the day and week bindings, so its layout must define both ids. unbind
 * clears both fields.
 */
package com.obmerel.achat.fragment.rank;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class AchatTotalRankFragment_ViewBinding implements Unbinder {
  private AchatTotalRankFragment target;

  public AchatTotalRankFragment_ViewBinding(AchatTotalRankFragment target, View source) {
    this.target = target;

    target.srlAchatDayrank = Utils.findRequiredViewAsType(source, R.id.srl_achat_dayrank, "field 'srlAchatDayrank'", SwipeRefreshLayout.class);
    target.rvAchatDayrank = Utils.findRequiredViewAsType(source, R.id.rv_achat_dayrank, "field 'rvAchatDayrank'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AchatTotalRankFragment target = this.target;
    // Because target is nulled on the first call, any second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlAchatDayrank = null;
    target.rvAchatDayrank = null;
  }
}
