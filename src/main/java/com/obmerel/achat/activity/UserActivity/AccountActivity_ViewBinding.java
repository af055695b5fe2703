/*
 * Fills the view fields of an AccountActivity from a view tree and sets them back to null on
 * unbind. The one-argument constructor searches the activity's decor view, while the two-argument
 * one accepts any root that holds the ids. Each binding can be unbound once: the target reference
 * is dropped first, so a second unbind throws IllegalStateException instead of touching the
 * activity again.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

/**
 * ButterKnife binder for AccountActivity, written from its @BindView fields. Every id must exist
 * in activity_account with the declared view type, or construction throws.
 */
public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as already cleared.
   */
  private AccountActivity target;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // The decor view holds the content layout, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    target.usernameTitle = Utils.findRequiredViewAsType(source, R.id.username_title, "field 'usernameTitle'", TextView.class);
    target.usernameContainer = Utils.findRequiredViewAsType(source, R.id.username_container, "field 'usernameContainer'", RelativeLayout.class);
    target.pwdTitle = Utils.findRequiredViewAsType(source, R.id.pwd_title, "field 'pwdTitle'", TextView.class);
    target.phoneTitle = Utils.findRequiredViewAsType(source, R.id.phone_title, "field 'phoneTitle'", TextView.class);
    target.wxaccTitle = Utils.findRequiredViewAsType(source, R.id.wxacc_title, "field 'wxaccTitle'", TextView.class);
    target.phoneContainer = Utils.findRequiredViewAsType(source, R.id.phone_container, "field 'phoneContainer'", RelativeLayout.class);
    // Looked up as a plain View rather than a typed one, so any view type carrying this id
    // satisfies the lookup.
    target.setphoneUnreaddot = Utils.findRequiredView(source, R.id.setphone_unreaddot, "field 'setphoneUnreaddot'");
    target.updatepwdContainer = Utils.findRequiredViewAsType(source, R.id.updatepwd_container, "field 'updatepwdContainer'", RelativeLayout.class);
    target.wxaccountContainer = Utils.findRequiredViewAsType(source, R.id.wxaccount_container, "field 'wxaccountContainer'", RelativeLayout.class);
    target.qqaccountContainer = Utils.findRequiredViewAsType(source, R.id.qqaccount_container, "field 'qqaccountContainer'", RelativeLayout.class);
    target.qqaccTitle = Utils.findRequiredViewAsType(source, R.id.qqacc_title, "field 'qqaccTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before the field is cleared, so the nulling below still
    // reaches the activity.
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameTitle = null;
    target.usernameContainer = null;
    target.pwdTitle = null;
    target.phoneTitle = null;
    target.wxaccTitle = null;
    target.phoneContainer = null;
    target.setphoneUnreaddot = null;
    target.updatepwdContainer = null;
    target.wxaccountContainer = null;
    target.qqaccountContainer = null;
    target.qqaccTitle = null;
  }
}
