/*
 * Ties GroupIntroEditActivity's five view fields to their layout ids and clears them in unbind.
 * Construction looks each one up under a root view with a type check, and unbind, allowed once,
 * drops the activity's references.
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

public class GroupIntroEditActivity_ViewBinding implements Unbinder {
  private GroupIntroEditActivity target;

  public GroupIntroEditActivity_ViewBinding(GroupIntroEditActivity target) {
    // Roots the lookups at the window decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupIntroEditActivity_ViewBinding(GroupIntroEditActivity target, View source) {
    this.target = target;

    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
    target.edittxtFinish = Utils.findRequiredViewAsType(source, R.id.edittxt_finish, "field 'edittxtFinish'", RelativeLayout.class);
    target.edittxtFinishTxt = Utils.findRequiredViewAsType(source, R.id.edittxt_finish_txt, "field 'edittxtFinishTxt'", TextView.class);
    // groupintro_edit_input must be an EditText; a missing or differently typed view fails here,
    // before the activity adds its text watcher.
    target.groupintroEditInput = Utils.findRequiredViewAsType(source, R.id.groupintro_edit_input, "field 'groupintroEditInput'", EditText.class);
    target.groupintroTxtnum = Utils.findRequiredViewAsType(source, R.id.groupintro_txtnum, "field 'groupintroTxtnum'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupIntroEditActivity target = this.target;
    // unbind is single-use; a repeated call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all five fields set in the constructor, releasing the activity's hold on those views.
    target.mainbodyContainer = null;
    target.edittxtFinish = null;
    target.edittxtFinishTxt = null;
    target.groupintroEditInput = null;
    target.groupintroTxtnum = null;
  }
}
