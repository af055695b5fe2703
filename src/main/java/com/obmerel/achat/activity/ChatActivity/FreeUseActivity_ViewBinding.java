/*
 * Binds FreeUseActivity's five view fields to views found by id under a root view and clears them
 * again on unbind.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class FreeUseActivity_ViewBinding implements Unbinder {
  private FreeUseActivity target;

  @UiThread
  public FreeUseActivity_ViewBinding(FreeUseActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeUseActivity_ViewBinding(FreeUseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted name goes
    // into that error message.
    target.freeuseTruename = Utils.findRequiredViewAsType(source, R.id.freeuse_truename, "field 'freeuseTruename'", EditText.class);
    target.freeusePhone = Utils.findRequiredViewAsType(source, R.id.freeuse_phone, "field 'freeusePhone'", EditText.class);
    target.freeuseCompanyname = Utils.findRequiredViewAsType(source, R.id.freeuse_companyname, "field 'freeuseCompanyname'", EditText.class);
    target.freeuseQq = Utils.findRequiredViewAsType(source, R.id.freeuse_qq, "field 'freeuseQq'", EditText.class);
    target.freeuseSubmit = Utils.findRequiredViewAsType(source, R.id.freeuse_submit, "field 'freeuseSubmit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeUseActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freeuseTruename = null;
    target.freeusePhone = null;
    target.freeuseCompanyname = null;
    target.freeuseQq = null;
    target.freeuseSubmit = null;
  }
}
