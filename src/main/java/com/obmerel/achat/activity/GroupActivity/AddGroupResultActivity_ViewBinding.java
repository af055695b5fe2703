/*
 * Binds AddGroupResultActivity's container and finish button to its @BindView fields and releases
 * them on unbind. The ids and view types here must match those annotations and the layout, or
 * construction throws. initView uses both fields as soon as ButterKnife.bind returns.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class AddGroupResultActivity_ViewBinding implements Unbinder {
  private AddGroupResultActivity target;

  public AddGroupResultActivity_ViewBinding(AddGroupResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupResultActivity_ViewBinding(AddGroupResultActivity target, View source) {
    this.target = target;

    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
    target.edittxtFinish = Utils.findRequiredViewAsType(source, R.id.edittxt_finish, "field 'edittxtFinish'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddGroupResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the check above and throw, instead of
    // clearing the fields twice.
    this.target = null;

    target.mainbodyContainer = null;
    target.edittxtFinish = null;
  }
}
