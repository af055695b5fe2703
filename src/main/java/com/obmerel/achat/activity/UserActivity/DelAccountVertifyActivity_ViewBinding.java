/*
 * Assigns the five views of DelAccountVertifyActivity to its fields by id: a LinearLayout, a
 * TextView, the EditText code input, a TimeButton and an ImageView. It clears them on unbind.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;
import com.obmerel.achat.ui.ButtonView.TimeButton;

public class DelAccountVertifyActivity_ViewBinding implements Unbinder {
  private DelAccountVertifyActivity target;

  public DelAccountVertifyActivity_ViewBinding(DelAccountVertifyActivity target) {
    // Uses the window's decor view as the lookup root, so call it only after the content view is
    // in place.
    this(target, target.getWindow().getDecorView());
  }

  public DelAccountVertifyActivity_ViewBinding(DelAccountVertifyActivity target, View source) {
    this.target = target;

    target.canmoveContainer = Utils.findRequiredViewAsType(source, R.id.canmove_container, "field 'canmoveContainer'", LinearLayout.class);
    target.phoneTitle = Utils.findRequiredViewAsType(source, R.id.phone_title, "field 'phoneTitle'", TextView.class);
    target.codeNumber = Utils.findRequiredViewAsType(source, R.id.code_number, "field 'codeNumber'", EditText.class);
    // The view at get_code must be a TimeButton or a subclass of it. Any other class at that id
    // makes the lookup throw.
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TimeButton.class);
    target.sureDel = Utils.findRequiredViewAsType(source, R.id.sure_del, "field 'sureDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    DelAccountVertifyActivity target = this.target;
    // Guards against clearing twice: the target is dropped before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canmoveContainer = null;
    target.phoneTitle = null;
    target.codeNumber = null;
    target.getCode = null;
    target.sureDel = null;
  }
}
