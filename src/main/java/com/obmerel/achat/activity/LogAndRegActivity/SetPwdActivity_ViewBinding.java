/*
 * Looks up seven views of a SetPwdActivity by resource id, stores them in the activity's fields,
 * and clears those fields again on unbind. The one-argument constructor searches the window's
 * decor view, so it needs the content layout to be set already and must run on the UI thread. Each
 * binding object can be unbound once.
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

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not the given
    // class, and the quoted field name goes into that error message.
    target.canmoveContainer = Utils.findRequiredViewAsType(source, R.id.canmove_container, "field 'canmoveContainer'", LinearLayout.class);
    target.setpwdTip = Utils.findRequiredViewAsType(source, R.id.setpwd_tip, "field 'setpwdTip'", TextView.class);
    target.setpwdInput = Utils.findRequiredViewAsType(source, R.id.setpwd_input, "field 'setpwdInput'", EditText.class);
    target.pwdClear = Utils.findRequiredViewAsType(source, R.id.pwd_clear, "field 'pwdClear'", RelativeLayout.class);
    target.pwdIshow = Utils.findRequiredViewAsType(source, R.id.pwd_ishow, "field 'pwdIshow'", RelativeLayout.class);
    target.pwdIcon = Utils.findRequiredViewAsType(source, R.id.pwd_icon, "field 'pwdIcon'", ImageView.class);
    target.setpwdNext = Utils.findRequiredViewAsType(source, R.id.setpwd_next, "field 'setpwdNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdActivity target = this.target;
    // Nulling this.target before the fields means a second unbind call fails here with
    // IllegalStateException instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canmoveContainer = null;
    target.setpwdTip = null;
    target.setpwdInput = null;
    target.pwdClear = null;
    target.pwdIshow = null;
    target.pwdIcon = null;
    target.setpwdNext = null;
  }
}
