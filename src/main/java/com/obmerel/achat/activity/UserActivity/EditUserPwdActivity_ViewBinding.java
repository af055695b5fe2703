/*
 * Finds thirteen views of an EditUserPwdActivity by id and assigns them to its fields, and unbind
 * sets each of them back to null. The one-argument constructor searches the activity's decor view,
 * and the other searches any given root. Every lookup is required, so a missing id throws when the
 * binding is built, and the message names the field. All lookups but two also check the view's
 * class.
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

public class EditUserPwdActivity_ViewBinding implements Unbinder {
  private EditUserPwdActivity target;

  @UiThread
  public EditUserPwdActivity_ViewBinding(EditUserPwdActivity target) {
    // The content view must be set before this runs, or the decor view has none of these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserPwdActivity_ViewBinding(EditUserPwdActivity target, View source) {
    this.target = target;

    target.totalContainer = Utils.findRequiredViewAsType(source, R.id.total_container, "field 'totalContainer'", RelativeLayout.class);
    target.canMovecontainer = Utils.findRequiredViewAsType(source, R.id.can_movecontainer, "field 'canMovecontainer'", LinearLayout.class);
    target.setpwdTitle = Utils.findRequiredViewAsType(source, R.id.setpwd_title, "field 'setpwdTitle'", TextView.class);
    target.codeNumber = Utils.findRequiredViewAsType(source, R.id.code_number, "field 'codeNumber'", EditText.class);
    // The expected type here is the app's TimeButton, so the layout must use that class for
    // get_code or the cast check fails.
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TimeButton.class);
    target.setpwdInput = Utils.findRequiredViewAsType(source, R.id.setpwd_input, "field 'setpwdInput'", EditText.class);
    target.pwdClear = Utils.findRequiredViewAsType(source, R.id.pwd_clear, "field 'pwdClear'", RelativeLayout.class);
    target.pwdIshow = Utils.findRequiredViewAsType(source, R.id.pwd_ishow, "field 'pwdIshow'", RelativeLayout.class);
    target.pwdIcon = Utils.findRequiredViewAsType(source, R.id.pwd_icon, "field 'pwdIcon'", ImageView.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", ImageView.class);
    // These two use findRequiredView without a class, so the fields receive a plain View and any
    // view type in the layout is accepted.
    target.placeOne = Utils.findRequiredView(source, R.id.place_one, "field 'placeOne'");
    target.placeTwo = Utils.findRequiredView(source, R.id.place_two, "field 'placeTwo'");
    target.getNocode = Utils.findRequiredViewAsType(source, R.id.get_nocode, "field 'getNocode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserPwdActivity target = this.target;
    // The null check makes unbind a one-time call; a repeat throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no view references
    // after unbind.
    target.totalContainer = null;
    target.canMovecontainer = null;
    target.setpwdTitle = null;
    target.codeNumber = null;
    target.getCode = null;
    target.setpwdInput = null;
    target.pwdClear = null;
    target.pwdIshow = null;
    target.pwdIcon = null;
    target.finishBtn = null;
    target.placeOne = null;
    target.placeTwo = null;
    target.getNocode = null;
  }
}
