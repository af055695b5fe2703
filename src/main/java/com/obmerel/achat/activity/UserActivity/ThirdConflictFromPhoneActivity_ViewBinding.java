/*
 * Looks up sixteen views in an activity's layout by resource id, stores each in a field of
 * ThirdConflictFromPhoneActivity, and later nulls those same fields. Both constructors end in the
 * two-argument one, which does every lookup. The target field is the only state: unbind uses it to
 * reach the activity's fields and clears it, so construction must come before unbind, and unbind
 * may run only once per instance.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ThirdConflictFromPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private ThirdConflictFromPhoneActivity target;

  /**
   * Uses the window's decor view as the search root, so every id in the window can be found, but
   * only after the activity's layout has been set.
   */
  @UiThread
  public ThirdConflictFromPhoneActivity_ViewBinding(ThirdConflictFromPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each view is looked up under source by id and cast to the stated class; a missing id or a view
   * of the wrong class fails here, and the quoted field name is passed along to describe the
   * failure.
   */
  @UiThread
  public ThirdConflictFromPhoneActivity_ViewBinding(ThirdConflictFromPhoneActivity target,
      View source) {
    this.target = target;

    // The title and the two account containers come first, followed by matching groups of avatar,
    // phone, Achatnum, nickname and Issel views for the current and conflict accounts.
    target.thirdconflictTitle = Utils.findRequiredViewAsType(source, R.id.thirdconflictfromphone_title, "field 'thirdconflictTitle'", TextView.class);
    target.curraccountContainer = Utils.findRequiredViewAsType(source, R.id.curraccount_container, "field 'curraccountContainer'", RelativeLayout.class);
    target.conflictaccountContainer = Utils.findRequiredViewAsType(source, R.id.conflictaccount_container, "field 'conflictaccountContainer'", RelativeLayout.class);
    target.curraccountAvatar = Utils.findRequiredViewAsType(source, R.id.curraccount_avatar, "field 'curraccountAvatar'", ImageView.class);
    target.curraccountPhone = Utils.findRequiredViewAsType(source, R.id.curraccount_phone, "field 'curraccountPhone'", TextView.class);
    target.curraccountAchatnum = Utils.findRequiredViewAsType(source, R.id.curraccount_achatnum, "field 'curraccountAchatnum'", TextView.class);
    target.curraccountNickname = Utils.findRequiredViewAsType(source, R.id.curraccount_nickname, "field 'curraccountNickname'", TextView.class);
    target.curraccountIssel = Utils.findRequiredViewAsType(source, R.id.curraccount_issel, "field 'curraccountIssel'", ImageView.class);
    target.conflictaccountAvatar = Utils.findRequiredViewAsType(source, R.id.conflictaccount_avatar, "field 'conflictaccountAvatar'", ImageView.class);
    target.conflictaccountPhone = Utils.findRequiredViewAsType(source, R.id.conflictaccount_phone, "field 'conflictaccountPhone'", TextView.class);
    target.conflictaccountAchatnum = Utils.findRequiredViewAsType(source, R.id.conflictaccount_achatnum, "field 'conflictaccountAchatnum'", TextView.class);
    target.conflictaccountNickname = Utils.findRequiredViewAsType(source, R.id.conflictaccount_nickname, "field 'conflictaccountNickname'", TextView.class);
    target.conflictaccountIssel = Utils.findRequiredViewAsType(source, R.id.conflictaccount_issel, "field 'conflictaccountIssel'", ImageView.class);
    target.joingroupWarning = Utils.findRequiredViewAsType(source, R.id.joingroup_warning, "field 'joingroupWarning'", LinearLayout.class);
    // Both buttons are bound as ImageView, so the layout must declare them with a compatible view
    // class.
    target.btnBondConflict = Utils.findRequiredViewAsType(source, R.id.btn_bond_conflict, "field 'btnBondConflict'", ImageView.class);
    target.btnCancelConflict = Utils.findRequiredViewAsType(source, R.id.btn_cancel_conflict, "field 'btnCancelConflict'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdConflictFromPhoneActivity target = this.target;
    // Calling unbind a second time fails here with an IllegalStateException rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so the check above catches every later call.
    this.target = null;

    // Every field set by the constructor is nulled, so the activity stops holding references to
    // its views.
    target.thirdconflictTitle = null;
    target.curraccountContainer = null;
    target.conflictaccountContainer = null;
    target.curraccountAvatar = null;
    target.curraccountPhone = null;
    target.curraccountAchatnum = null;
    target.curraccountNickname = null;
    target.curraccountIssel = null;
    target.conflictaccountAvatar = null;
    target.conflictaccountPhone = null;
    target.conflictaccountAchatnum = null;
    target.conflictaccountNickname = null;
    target.conflictaccountIssel = null;
    target.joingroupWarning = null;
    target.btnBondConflict = null;
    target.btnCancelConflict = null;
  }
}
