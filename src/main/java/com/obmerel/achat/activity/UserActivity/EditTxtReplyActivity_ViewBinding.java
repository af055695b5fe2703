/*
 * Looks up six views of an EditTxtReplyActivity by resource id, stores them in its fields, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's window
 * decor view, and the two-argument one searches any root it is given. Each lookup is required, so
 * a missing id or a view of another type throws at bind time, and the message names the field.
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

public class EditTxtReplyActivity_ViewBinding implements Unbinder {
  private EditTxtReplyActivity target;

  @UiThread
  public EditTxtReplyActivity_ViewBinding(EditTxtReplyActivity target) {
    // Passes the decor view as the search root, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTxtReplyActivity_ViewBinding(EditTxtReplyActivity target, View source) {
    this.target = target;

    // Each call checks both the id and the expected class, so a layout that swaps a RelativeLayout
    // for another view type fails here rather than later on first use.
    target.rl_chat_titlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rl_chat_titlebar'", RelativeLayout.class);
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.edittxtreplyFinish = Utils.findRequiredViewAsType(source, R.id.edittxtreply_finish, "field 'edittxtreplyFinish'", RelativeLayout.class);
    target.edittxtreplyInput = Utils.findRequiredViewAsType(source, R.id.edittxtreply_input, "field 'edittxtreplyInput'", EditText.class);
    target.edittxtreplyFinishTxt = Utils.findRequiredViewAsType(source, R.id.edittxtreply_finish_txt, "field 'edittxtreplyFinishTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTxtReplyActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, through the local copy, so the guard
    // above holds even if the field clearing were interrupted.
    this.target = null;

    target.rl_chat_titlebar = null;
    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.edittxtreplyFinish = null;
    target.edittxtreplyInput = null;
    target.edittxtreplyFinishTxt = null;
  }
}
