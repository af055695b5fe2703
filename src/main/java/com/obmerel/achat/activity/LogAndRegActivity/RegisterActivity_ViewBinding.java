/*
 * Fills RegisterActivity's six view fields from the layout by resource id and clears them again on
 * unbind. ButterKnife.bind in initView finds this class by name and calls the constructor that
 * takes only the activity. That constructor searches the window's decor view, and
 * findRequiredViewAsType fails if a view is missing or has the wrong type.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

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
    RegisterActivity target = this.target;
    // A second unbind fails instead of silently clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.canmoveContainer = null;
    target.registerTip = null;
    target.registerPhone = null;
    target.codeInput = null;
    target.codeTimer = null;
    target.codeClear = null;
  }
}
