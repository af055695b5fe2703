/*
 * Finds the name input, the clear button and the finish icon of an EditUserNameActivity by id and
 * assigns them to its fields; unbind clears them. Lookups are required and type-checked, so a
 * missing or wrongly typed view throws as soon as the binding is built.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class EditUserNameActivity_ViewBinding implements Unbinder {
  private EditUserNameActivity target;

  @UiThread
  public EditUserNameActivity_ViewBinding(EditUserNameActivity target) {
    // The decor view is used as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserNameActivity_ViewBinding(EditUserNameActivity target, View source) {
    this.target = target;

    target.usernameInput = Utils.findRequiredViewAsType(source, R.id.username_input, "field 'usernameInput'", EditText.class);
    target.delInput = Utils.findRequiredViewAsType(source, R.id.del_input, "field 'delInput'", RelativeLayout.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserNameActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameInput = null;
    target.delInput = null;
    target.finishBtn = null;
  }
}
