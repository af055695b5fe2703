/*
 * Looks up the container and the two text views of BugIdSuccessActivity by id, assigns them to its
 * fields, and sets them back to null on unbind.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class BugIdSuccessActivity_ViewBinding implements Unbinder {
  private BugIdSuccessActivity target;

  public BugIdSuccessActivity_ViewBinding(BugIdSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BugIdSuccessActivity_ViewBinding(BugIdSuccessActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here. Binding then fails at startup instead
    // of leaving a null field to fail later.
    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
    target.buyidSuccessId = Utils.findRequiredViewAsType(source, R.id.buyid_success_id, "field 'buyidSuccessId'", TextView.class);
    target.buyidSuccessViewrec = Utils.findRequiredViewAsType(source, R.id.buyid_success_viewrec, "field 'buyidSuccessViewrec'", TextView.class);
  }

  @Override
  public void unbind() {
    BugIdSuccessActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainbodyContainer = null;
    target.buyidSuccessId = null;
    target.buyidSuccessViewrec = null;
  }
}
