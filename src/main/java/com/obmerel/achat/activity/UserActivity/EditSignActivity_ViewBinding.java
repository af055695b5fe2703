/*
 * Binds EditSignActivity's annotated views: the constructor looks up each id in a source view and
 * stores the view in the matching field, and unbind clears those fields and the target.
 * ButterKnife.bind(this) in initView reaches the one-argument constructor, which searches the
 * window's decor view.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class EditSignActivity_ViewBinding implements Unbinder {
  private EditSignActivity target;

  @UiThread
  public EditSignActivity_ViewBinding(EditSignActivity target) {
    // Uses the whole window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSignActivity_ViewBinding(EditSignActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The error message
    // names the field.
    target.rl_chat_titlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rl_chat_titlebar'", RelativeLayout.class);
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.editsignFinish = Utils.findRequiredViewAsType(source, R.id.editsign_finish, "field 'editsignFinish'", RelativeLayout.class);
    target.editsignInput = Utils.findRequiredViewAsType(source, R.id.editsign_input, "field 'editsignInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSignActivity target = this.target;
    // Because the target is set to null on the first call, a second unbind throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_chat_titlebar = null;
    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.editsignFinish = null;
    target.editsignInput = null;
  }
}
