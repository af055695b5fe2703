/*
 * Binds CopyContentActivity's two view fields to views found by id, taken from the window's decor
 * view when no source view is given. The constructor fills both fields. unbind clears them and the
 * stored target, so each binding can be released only once.
 */
package com.obmerel.achat.activity.FindActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

/**
 * Fills copyContent and rlContainer from the layout. unbind() nulls them and throws if it is
 * called twice.
 */
public class CopyContentActivity_ViewBinding implements Unbinder {
  private CopyContentActivity target;

  @UiThread
  public CopyContentActivity_ViewBinding(CopyContentActivity target) {
    // Without an explicit source, views are looked up from the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyContentActivity_ViewBinding(CopyContentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not of the
    // given type.
    target.copyContent = Utils.findRequiredViewAsType(source, R.id.copy_content, "field 'copyContent'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails the null check above.
    this.target = null;

    target.copyContent = null;
    target.rlContainer = null;
  }
}
