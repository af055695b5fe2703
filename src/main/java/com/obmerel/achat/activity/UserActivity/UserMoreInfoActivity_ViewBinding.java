/*
 * Binds UserMoreInfoActivity's four TextView fields by id and clears them again on unbind(),
 * following the same pattern as the user home binding.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class UserMoreInfoActivity_ViewBinding implements Unbinder {
  private UserMoreInfoActivity target;

  @UiThread
  public UserMoreInfoActivity_ViewBinding(UserMoreInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMoreInfoActivity_ViewBinding(UserMoreInfoActivity target, View source) {
    this.target = target;

    // A missing or differently typed view throws IllegalStateException here, and the message names
    // the field.
    target.desTit = Utils.findRequiredViewAsType(source, R.id.des_tit, "field 'desTit'", TextView.class);
    target.desCon = Utils.findRequiredViewAsType(source, R.id.des_con, "field 'desCon'", TextView.class);
    target.sourceTit = Utils.findRequiredViewAsType(source, R.id.source_tit, "field 'sourceTit'", TextView.class);
    target.sourceCon = Utils.findRequiredViewAsType(source, R.id.source_con, "field 'sourceCon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMoreInfoActivity target = this.target;
    // A second unbind() throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desTit = null;
    target.desCon = null;
    target.sourceTit = null;
    target.sourceCon = null;
  }
}
