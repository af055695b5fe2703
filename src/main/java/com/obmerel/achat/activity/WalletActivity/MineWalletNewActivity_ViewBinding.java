/*
 * Connects nine views of MineWalletNewActivity to its fields by resource id, and clears those
 * fields again in unbind. The one-argument constructor searches from the window's decor view; the
 * two-argument one searches from a given root. Every lookup is required, so a missing id or a view
 * of the wrong class throws while binding instead of leaving a field null.
 */
package com.obmerel.achat.activity.WalletActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class MineWalletNewActivity_ViewBinding implements Unbinder {
  private MineWalletNewActivity target;

  @UiThread
  public MineWalletNewActivity_ViewBinding(MineWalletNewActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWalletNewActivity_ViewBinding(MineWalletNewActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent from the layout or the view is not the
    // stated class; the quoted text names the field in that error.
    target.mineWalletNew = Utils.findRequiredViewAsType(source, R.id.mine_wallet_new, "field 'mineWalletNew'", RelativeLayout.class);
    target.mineWalletOld = Utils.findRequiredViewAsType(source, R.id.mine_wallet_old, "field 'mineWalletOld'", RelativeLayout.class);
    target.walletnewTip = Utils.findRequiredViewAsType(source, R.id.walletnew_tip, "field 'walletnewTip'", TextView.class);
    target.alipayTitle = Utils.findRequiredViewAsType(source, R.id.alipay_title, "field 'alipayTitle'", TextView.class);
    target.alipaySubtitle = Utils.findRequiredViewAsType(source, R.id.alipay_subtitle, "field 'alipaySubtitle'", TextView.class);
    target.alipayBindResult = Utils.findRequiredViewAsType(source, R.id.alipay_bind_result, "field 'alipayBindResult'", LinearLayout.class);
    target.alipayUnbind = Utils.findRequiredViewAsType(source, R.id.alipay_unbind, "field 'alipayUnbind'", TextView.class);
    target.alipayBindPhone = Utils.findRequiredViewAsType(source, R.id.alipay_bind_phone, "field 'alipayBindPhone'", TextView.class);
    target.alipayBindbtn = Utils.findRequiredViewAsType(source, R.id.alipay_bindbtn, "field 'alipayBindbtn'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MineWalletNewActivity target = this.target;
    // Guards against a second unbind; after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity
    // after unbind.
    this.target = null;

    target.mineWalletNew = null;
    target.mineWalletOld = null;
    target.walletnewTip = null;
    target.alipayTitle = null;
    target.alipaySubtitle = null;
    target.alipayBindResult = null;
    target.alipayUnbind = null;
    target.alipayBindPhone = null;
    target.alipayBindbtn = null;
  }
}
