/*
 * Fills the week-ranking fragment's swipe-refresh and list fields from a given root view by id and
 * type, and nulls them again on unbind. The constructor must run before unbind.
 */
package com.obmerel.achat.fragment.rank;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class AchatWeekRankFragment_ViewBinding implements Unbinder {
  private AchatWeekRankFragment target;

  public AchatWeekRankFragment_ViewBinding(AchatWeekRankFragment target, View source) {
    this.target = target;

    target.srlAchatDayrank = Utils.findRequiredViewAsType(source, R.id.srl_achat_dayrank, "field 'srlAchatDayrank'", SwipeRefreshLayout.class);
    target.rvAchatDayrank = Utils.findRequiredViewAsType(source, R.id.rv_achat_dayrank, "field 'rvAchatDayrank'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AchatWeekRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is detached before the fields are cleared, so a repeated unbind fails at the null
    // check above.
    this.target = null;

    target.srlAchatDayrank = null;
    target.rvAchatDayrank = null;
  }
}
