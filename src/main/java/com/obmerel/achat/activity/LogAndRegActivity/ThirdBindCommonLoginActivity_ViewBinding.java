/*
 * Connects fifteen fields of ThirdBindCommonLoginActivity to views found by resource id in its
 * layout and sets them back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as the root, so the layout must already be set. Lookups run on the UI thread
 * in declaration order, and the first missing or mistyped view stops the constructor with an
 * exception, leaving the fields before it set. The fields cover phone entry, code entry with a
 * TimeButton, password entry with clear and show controls, and three divider views.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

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

public class ThirdBindCommonLoginActivity_ViewBinding implements Unbinder {
  private ThirdBindCommonLoginActivity target;

  @UiThread
  public ThirdBindCommonLoginActivity_ViewBinding(ThirdBindCommonLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdBindCommonLoginActivity_ViewBinding(ThirdBindCommonLoginActivity target, View source) {
    this.target = target;

    // The resource id and field name use different spellings (can_movecontainer and
    // canMovecontainer), so renaming either side means updating this line and the null-out in
    // unbind.
    target.canMovecontainer = Utils.findRequiredViewAsType(source, R.id.can_movecontainer, "field 'canMovecontainer'", LinearLayout.class);
    target.phoneArea = Utils.findRequiredViewAsType(source, R.id.phone_area, "field 'phoneArea'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.phoneClear = Utils.findRequiredViewAsType(source, R.id.phone_clear, "field 'phoneClear'", RelativeLayout.class);
    target.codeNumber = Utils.findRequiredViewAsType(source, R.id.code_number, "field 'codeNumber'", EditText.class);
    // The view at get_code must be the app's TimeButton class or one of its subclasses, or the
    // typed lookup throws.
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TimeButton.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", ImageView.class);
    target.pwdNumber = Utils.findRequiredViewAsType(source, R.id.pwd_number, "field 'pwdNumber'", EditText.class);
    // These three divider views use the untyped findRequiredView, so the fields take whatever View
    // type is at each id with no class check.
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
    ThirdBindCommonLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call throws at the check above
    // instead of nulling the fields again.
    this.target = null;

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
