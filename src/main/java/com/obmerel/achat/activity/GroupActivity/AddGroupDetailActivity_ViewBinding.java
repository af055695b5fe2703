/*
 * Connects AddGroupDetailActivity's fields to the views in its layout and later disconnects them.
 * The constructor resolves each required id under the source view and writes it into the activity,
 * and unbind clears them.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class AddGroupDetailActivity_ViewBinding implements Unbinder {
  private AddGroupDetailActivity target;

  public AddGroupDetailActivity_ViewBinding(AddGroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupDetailActivity_ViewBinding(AddGroupDetailActivity target, View source) {
    this.target = target;

    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
    target.edittxtFinish = Utils.findRequiredViewAsType(source, R.id.edittxt_finish, "field 'edittxtFinish'", RelativeLayout.class);
    target.edittxtFinishTxt = Utils.findRequiredViewAsType(source, R.id.edittxt_finish_txt, "field 'edittxtFinishTxt'", TextView.class);
    // The reason input is bound as an EditText; if the layout puts another view type at this id,
    // construction throws instead of binding it.
    target.addgroupReason = Utils.findRequiredViewAsType(source, R.id.addgroup_reason, "field 'addgroupReason'", EditText.class);
    target.addgroupCancel = Utils.findRequiredViewAsType(source, R.id.addgroup_cancel, "field 'addgroupCancel'", RelativeLayout.class);
    target.addgroupTitle = Utils.findRequiredViewAsType(source, R.id.addgroup_title, "field 'addgroupTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AddGroupDetailActivity target = this.target;
    // The stored target is cleared before the fields are nulled, so a second unbind reaches this
    // check and throws; each binding object can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainbodyContainer = null;
    target.edittxtFinish = null;
    target.edittxtFinishTxt = null;
    target.addgroupReason = null;
    target.addgroupCancel = null;
    target.addgroupTitle = null;
  }
}
