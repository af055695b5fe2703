/*
 * Binds twelve views of the account conflict layout to ThirdConflictActivity's @BindView fields
 * and clears them again. ButterKnife.bind in the activity constructs this class with the activity
 * and its decor view. Each lookup is required and type-checked. unbind nulls the same twelve
 * fields and throws if called twice.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ThirdConflictActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value is how a repeat call is detected.
   */
  private ThirdConflictActivity target;

  @UiThread
  public ThirdConflictActivity_ViewBinding(ThirdConflictActivity target) {
    // Falls back to the decor view as root, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdConflictActivity_ViewBinding(ThirdConflictActivity target, View source) {
    this.target = target;

    // Field types here must match the declarations in ThirdConflictActivity, and each id must
    // exist in the layout the activity uses, or binding throws.
    target.thirdconflictTitle = Utils.findRequiredViewAsType(source, R.id.thirdconflict_title, "field 'thirdconflictTitle'", TextView.class);
    target.curraccountAvatar = Utils.findRequiredViewAsType(source, R.id.curraccount_avatar, "field 'curraccountAvatar'", ImageView.class);
    target.curraccountPhone = Utils.findRequiredViewAsType(source, R.id.curraccount_phone, "field 'curraccountPhone'", TextView.class);
    target.curraccountAchatnum = Utils.findRequiredViewAsType(source, R.id.curraccount_achatnum, "field 'curraccountAchatnum'", TextView.class);
    target.curraccountNickname = Utils.findRequiredViewAsType(source, R.id.curraccount_nickname, "field 'curraccountNickname'", TextView.class);
    target.conflictaccountAvatar = Utils.findRequiredViewAsType(source, R.id.conflictaccount_avatar, "field 'conflictaccountAvatar'", ImageView.class);
    target.conflictaccountPhone = Utils.findRequiredViewAsType(source, R.id.conflictaccount_phone, "field 'conflictaccountPhone'", TextView.class);
    target.conflictaccountAchatnum = Utils.findRequiredViewAsType(source, R.id.conflictaccount_achatnum, "field 'conflictaccountAchatnum'", TextView.class);
    target.conflictaccountNickname = Utils.findRequiredViewAsType(source, R.id.conflictaccount_nickname, "field 'conflictaccountNickname'", TextView.class);
    target.joingroupWarning = Utils.findRequiredViewAsType(source, R.id.joingroup_warning, "field 'joingroupWarning'", LinearLayout.class);
    target.btnBondConflict = Utils.findRequiredViewAsType(source, R.id.btn_bond_conflict, "field 'btnBondConflict'", ImageView.class);
    target.btnCancelConflict = Utils.findRequiredViewAsType(source, R.id.btn_cancel_conflict, "field 'btnCancelConflict'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdConflictActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so the activity's views are not held through these fields after
    // unbinding.
    target.thirdconflictTitle = null;
    target.curraccountAvatar = null;
    target.curraccountPhone = null;
    target.curraccountAchatnum = null;
    target.curraccountNickname = null;
    target.conflictaccountAvatar = null;
    target.conflictaccountPhone = null;
    target.conflictaccountAchatnum = null;
    target.conflictaccountNickname = null;
    target.joingroupWarning = null;
    target.btnBondConflict = null;
    target.btnCancelConflict = null;
  }
}
