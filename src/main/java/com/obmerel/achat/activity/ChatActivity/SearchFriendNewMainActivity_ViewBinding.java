/*
 * Binds six view fields of a SearchFriendNewMainActivity to views looked up by ID in a source
 * view, and sets them back to null on unbind. The one-argument constructor passes the activity's
 * window decor view as that source, so the activity's content view must already be set when it
 * runs.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class SearchFriendNewMainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which also uses it as the marker that bindings are
   * still active.
   */
  private SearchFriendNewMainActivity target;

  @UiThread
  public SearchFriendNewMainActivity_ViewBinding(SearchFriendNewMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendNewMainActivity_ViewBinding(SearchFriendNewMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the source or the view is not of the stated
    // class; the quoted text names the field in that error.
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", TextView.class);
    target.searchQrcode = Utils.findRequiredViewAsType(source, R.id.search_qrcode, "field 'searchQrcode'", LinearLayout.class);
    target.seachScan = Utils.findRequiredViewAsType(source, R.id.seach_scan, "field 'seachScan'", RelativeLayout.class);
    target.seachInvite = Utils.findRequiredViewAsType(source, R.id.seach_invite, "field 'seachInvite'", RelativeLayout.class);
    target.charseaTitlebar = Utils.findRequiredViewAsType(source, R.id.charsea_titlebar, "field 'charseaTitlebar'", LinearLayout.class);
    target.searchMinenum = Utils.findRequiredViewAsType(source, R.id.search_minenum, "field 'searchMinenum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendNewMainActivity target = this.target;
    // Calling unbind a second time fails here, because the first call sets target to null before
    // clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdt = null;
    target.searchQrcode = null;
    target.seachScan = null;
    target.seachInvite = null;
    target.charseaTitlebar = null;
    target.searchMinenum = null;
  }
}
