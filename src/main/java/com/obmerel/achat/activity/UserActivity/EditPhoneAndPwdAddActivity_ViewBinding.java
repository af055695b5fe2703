/*
 * Connects sixteen views of EditPhoneAndPwdAddActivity: the same container, phone, code, finish
 * and no-code views as the phone-only screen, plus a password field, its clear and show controls,
 * an icon and three plain downline views. The two-argument constructor does every lookup; unbind
 * nulls each field and refuses a second call.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;
import com.obmerel.achat.ui.ButtonView.TimeButton;

public class EditPhoneAndPwdAddActivity_ViewBinding implements Unbinder {
  private EditPhoneAndPwdAddActivity target;

  @UiThread
  public EditPhoneAndPwdAddActivity_ViewBinding(EditPhoneAndPwdAddActivity target) {
    // Same as the general constructor, with the window's decor view as root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneAndPwdAddActivity_ViewBinding(EditPhoneAndPwdAddActivity target, View source) {
    // Held so unbind can clear the very activity it filled.
    this.target = target;

    target.totalContainer = Utils.findRequiredViewAsType(source, R.id.total_container, "field 'totalContainer'", RelativeLayout.class);
    target.canMovecontainer = Utils.findRequiredViewAsType(source, R.id.can_movecontainer, "field 'canMovecontainer'", LinearLayout.class);
    target.phoneArea = Utils.findRequiredViewAsType(source, R.id.phone_area, "field 'phoneArea'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.phoneClear = Utils.findRequiredViewAsType(source, R.id.phone_clear, "field 'phoneClear'", RelativeLayout.class);
    target.codeNumber = Utils.findRequiredViewAsType(source, R.id.code_number, "field 'codeNumber'", EditText.class);
    // Cast to TimeButton; a view of another type at this id makes the lookup throw.
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TimeButton.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", ImageView.class);
    target.pwdNumber = Utils.findRequiredViewAsType(source, R.id.pwd_number, "field 'pwdNumber'", EditText.class);
    // These three are bound as plain View, without a type check.
    target.downlineOne = Utils.findRequiredView(source, R.id.downline_one, "field 'downlineOne'");
    target.downlineTwo = Utils.findRequiredView(source, R.id.downline_two, "field 'downlineTwo'");
    target.downlineThree = Utils.findRequiredView(source, R.id.downline_three, "field 'downlineThree'");
    target.pwdClear = Utils.findRequiredViewAsType(source, R.id.pwd_clear, "field 'pwdClear'", RelativeLayout.class);
    target.pwdIcon = Utils.findRequiredViewAsType(source, R.id.pwd_icon, "field 'pwdIcon'", ImageView.class);
    target.pwdIshow = Utils.findRequiredViewAsType(source, R.id.pwd_ishow, "field 'pwdIshow'", RelativeLayout.class);
    target.getNocode = Utils.findRequiredViewAsType(source, R.id.get_nocode, "field 'getNocode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhoneAndPwdAddActivity target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the sixteen fields is reset, so none of them may be used after unbinding.
    target.totalContainer = null;
    target.canMovecontainer = null;
    target.phoneArea = null;
    target.phoneNumber = null;
    target.phoneClear = null;
    target.codeNumber = null;
    target.getCode = null;
    target.finishBtn = null;
    target.pwdNumber = null;
    target.downlineOne = null;
    target.downlineTwo = null;
    target.downlineThree = null;
    target.pwdClear = null;
    target.pwdIcon = null;
    target.pwdIshow = null;
    target.getNocode = null;
  }
}
