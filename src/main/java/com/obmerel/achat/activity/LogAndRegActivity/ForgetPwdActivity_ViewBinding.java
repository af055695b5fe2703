/*
 * Binds six views of ForgetPwdActivity's layout to its fields and releases them. The constructor
 * finds each view by id under a root and checks its class. unbind nulls the same six fields and
 * the target, after which the binder cannot be used again.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.obmerel.achat.R;
import com.obmerel.achat.ui.ButtonView.TimeButton;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind.
   */
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // With no root given, the decor view is the root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    // Throws if canmove_container is missing or is not a LinearLayout; the quoted text names the
    // field in the error.
    target.canmoveContainer = Utils.findRequiredViewAsType(source, R.id.canmove_container, "field 'canmoveContainer'", LinearLayout.class);
    target.registerTip = Utils.findRequiredViewAsType(source, R.id.register_tip, "field 'registerTip'", TextView.class);
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", TextView.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInput'", VerificationCodeEditText.class);
    target.codeTimer = Utils.findRequiredViewAsType(source, R.id.code_timer, "field 'codeTimer'", TimeButton.class);
    target.codeClear = Utils.findRequiredViewAsType(source, R.id.code_clear, "field 'codeClear'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canmoveContainer = null;
    target.registerTip = null;
    target.registerPhone = null;
    target.codeInput = null;
    target.codeTimer = null;
    target.codeClear = null;
  }
}
