/*
 * Finds the phone title and change-phone icon of an EditUserPhoneActivity by id and assigns them
 * to its fields; unbind clears them. Both lookups are required and type-checked, so either view
 * missing from the layout throws when the binding is built.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class EditUserPhoneActivity_ViewBinding implements Unbinder {
  private EditUserPhoneActivity target;

  @UiThread
  public EditUserPhoneActivity_ViewBinding(EditUserPhoneActivity target) {
    // The window's decor view is the search root, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserPhoneActivity_ViewBinding(EditUserPhoneActivity target, View source) {
    this.target = target;

    target.phoneTitle = Utils.findRequiredViewAsType(source, R.id.phone_title, "field 'phoneTitle'", TextView.class);
    target.changePhone = Utils.findRequiredViewAsType(source, R.id.change_phone, "field 'changePhone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserPhoneActivity target = this.target;
    // Only the first unbind succeeds; later calls see target as null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTitle = null;
    target.changePhone = null;
  }
}
