/*
 * Connects DisableOutActivity's six annotated view fields to the views with matching ids, and
 * later sets them back to null. The one-argument constructor searches the activity window's decor
 * view. unbind clears the target reference first, so it works once only.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;
import com.obmerel.achat.ui.CustomView;

public class DisableOutActivity_ViewBinding implements Unbinder {
  private DisableOutActivity target;

  @UiThread
  public DisableOutActivity_ViewBinding(DisableOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisableOutActivity_ViewBinding(DisableOutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is absent or the view
    // has the wrong type.
    target.disableoutPhone = Utils.findRequiredViewAsType(source, R.id.disableout_phone, "field 'disableoutPhone'", EditText.class);
    target.disableoutEmail = Utils.findRequiredViewAsType(source, R.id.disableout_email, "field 'disableoutEmail'", EditText.class);
    target.disableoutReason = Utils.findRequiredViewAsType(source, R.id.disableout_reason, "field 'disableoutReason'", EditText.class);
    target.disableoutCodeinput = Utils.findRequiredViewAsType(source, R.id.disableout_codeinput, "field 'disableoutCodeinput'", EditText.class);
    // Bound as CustomView so the activity can call getCode for the captcha check.
    target.disableoutCodeview = Utils.findRequiredViewAsType(source, R.id.disableout_codeview, "field 'disableoutCodeview'", CustomView.class);
    target.disableoutSubmit = Utils.findRequiredViewAsType(source, R.id.disableout_submit, "field 'disableoutSubmit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisableOutActivity target = this.target;
    // target is set to null on the next line, so a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.disableoutPhone = null;
    target.disableoutEmail = null;
    target.disableoutReason = null;
    target.disableoutCodeinput = null;
    target.disableoutCodeview = null;
    target.disableoutSubmit = null;
  }
}
