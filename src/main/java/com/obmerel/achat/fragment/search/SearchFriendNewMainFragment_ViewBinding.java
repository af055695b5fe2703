/*
 * Links the fragment's @BindView fields to views in an inflated layout, and clears them again
 * later. The constructor resolves each of the seven ids with Utils.findRequiredViewAsType, which
 * fails when a view is absent or has another type. unbind nulls the same fields and drops the
 * target.
 */
package com.obmerel.achat.fragment.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class SearchFriendNewMainFragment_ViewBinding implements Unbinder {
  private SearchFriendNewMainFragment target;

  public SearchFriendNewMainFragment_ViewBinding(SearchFriendNewMainFragment target, View source) {
    this.target = target;

    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", TextView.class);
    target.searchQrcode = Utils.findRequiredViewAsType(source, R.id.search_qrcode, "field 'searchQrcode'", LinearLayout.class);
    target.seachScan = Utils.findRequiredViewAsType(source, R.id.seach_scan, "field 'seachScan'", RelativeLayout.class);
    target.seachInvite = Utils.findRequiredViewAsType(source, R.id.seach_invite, "field 'seachInvite'", RelativeLayout.class);
    target.nearbyUser = Utils.findRequiredViewAsType(source, R.id.nearby_user, "field 'nearbyUser'", RelativeLayout.class);
    target.charseaTitlebar = Utils.findRequiredViewAsType(source, R.id.charsea_titlebar, "field 'charseaTitlebar'", LinearLayout.class);
    target.searchMinenum = Utils.findRequiredViewAsType(source, R.id.search_minenum, "field 'searchMinenum'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFriendNewMainFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.searchEdt = null;
    target.searchQrcode = null;
    target.seachScan = null;
    target.seachInvite = null;
    target.nearbyUser = null;
    target.charseaTitlebar = null;
    target.searchMinenum = null;
  }
}
