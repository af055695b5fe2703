/*
 * Binds seven views of a CodeLogActivity layout to that activity's fields and later releases them.
 * The constructor looks up each view by id under a root view and checks its class. unbind nulls
 * the same fields, so the activity stops holding the views.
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

public class CodeLogActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private CodeLogActivity target;

  @UiThread
  public CodeLogActivity_ViewBinding(CodeLogActivity target) {
    // With no root given, the window's decor view is the root, so the activity's content must
    // already be in place for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeLogActivity_ViewBinding(CodeLogActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is of another class. The
    // quoted text names the field in that error.
    target.canmoveContainer = Utils.findRequiredViewAsType(source, R.id.canmove_container, "field 'canmoveContainer'", LinearLayout.class);
    target.registerTip = Utils.findRequiredViewAsType(source, R.id.register_tip, "field 'registerTip'", TextView.class);
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", TextView.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInput'", VerificationCodeEditText.class);
    target.codeTimer = Utils.findRequiredViewAsType(source, R.id.code_timer, "field 'codeTimer'", TimeButton.class);
    target.codeClear = Utils.findRequiredViewAsType(source, R.id.code_clear, "field 'codeClear'", RelativeLayout.class);
    target.getNocode = Utils.findRequiredViewAsType(source, R.id.get_nocode, "field 'getNocode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeLogActivity target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canmoveContainer = null;
    target.registerTip = null;
    target.registerPhone = null;
    target.codeInput = null;
    target.codeTimer = null;
    target.codeClear = null;
    target.getNocode = null;
  }
}
