/*
 * Connects eleven views of EditPhoneAddActivity: the outer and movable containers, the phone area,
 * number field and its clear control, the code field with its TimeButton, the finish button, a
 * no-code text and two plain placeholder views. unbind resets all of them and may run only once.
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

public class EditPhoneAddActivity_ViewBinding implements Unbinder {
  private EditPhoneAddActivity target;

  @UiThread
  public EditPhoneAddActivity_ViewBinding(EditPhoneAddActivity target) {
    // Roots the search at the decor view, so ids anywhere in the window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhoneAddActivity_ViewBinding(EditPhoneAddActivity target, View source) {
    this.target = target;

    target.totalContainer = Utils.findRequiredViewAsType(source, R.id.total_container, "field 'totalContainer'", RelativeLayout.class);
    target.canMovecontainer = Utils.findRequiredViewAsType(source, R.id.can_movecontainer, "field 'canMovecontainer'", LinearLayout.class);
    target.phoneArea = Utils.findRequiredViewAsType(source, R.id.phone_area, "field 'phoneArea'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.phoneClear = Utils.findRequiredViewAsType(source, R.id.phone_clear, "field 'phoneClear'", RelativeLayout.class);
    target.codeNumber = Utils.findRequiredViewAsType(source, R.id.code_number, "field 'codeNumber'", EditText.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TimeButton.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", ImageView.class);
    // findRequiredView does no type check or cast, so these two fields take whatever View sits at
    // the id.
    target.placeOne = Utils.findRequiredView(source, R.id.place_one, "field 'placeOne'");
    target.placeTwo = Utils.findRequiredView(source, R.id.place_two, "field 'placeTwo'");
    target.getNocode = Utils.findRequiredViewAsType(source, R.id.get_nocode, "field 'getNocode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhoneAddActivity target = this.target;
    // Once target is cleared, a repeat call is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, handlers that still read these fields see null.
    target.totalContainer = null;
    target.canMovecontainer = null;
    target.phoneArea = null;
    target.phoneNumber = null;
    target.phoneClear = null;
    target.codeNumber = null;
    target.getCode = null;
    target.finishBtn = null;
    target.placeOne = null;
    target.placeTwo = null;
    target.getNocode = null;
  }
}
