/*
 * Connects SetMarkActivity's five @BindView fields to views under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup fails with an error naming the field if the id is missing or the view has a
 * different type.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class SetMarkActivity_ViewBinding implements Unbinder {
  private SetMarkActivity target;

  @UiThread
  public SetMarkActivity_ViewBinding(SetMarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMarkActivity_ViewBinding(SetMarkActivity target, View source) {
    this.target = target;

    target.setmarkTitlebar = Utils.findRequiredViewAsType(source, R.id.setmark_titlebar, "field 'setmarkTitlebar'", RelativeLayout.class);
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.setmarkFinish = Utils.findRequiredViewAsType(source, R.id.setmark_finish, "field 'setmarkFinish'", RelativeLayout.class);
    target.edtMarktit = Utils.findRequiredViewAsType(source, R.id.edt_marktit, "field 'edtMarktit'", EditText.class);
    target.edtMarkdes = Utils.findRequiredViewAsType(source, R.id.edt_markdes, "field 'edtMarkdes'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMarkActivity target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setmarkTitlebar = null;
    target.tvBarToolbar = null;
    target.setmarkFinish = null;
    target.edtMarktit = null;
    target.edtMarkdes = null;
  }
}
