/*
 * Binds GroupTagEditActivity's six @BindView fields to the views with the matching ids, and clears
 * them again. Creating the binding fills every field at once. unbind sets each field to null and
 * works only once.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupTagEditActivity_ViewBinding implements Unbinder {
  private GroupTagEditActivity target;

  @UiThread
  public GroupTagEditActivity_ViewBinding(GroupTagEditActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupTagEditActivity_ViewBinding(GroupTagEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has a different type, and
    // the quoted field text is used in that error.
    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
    target.grouptagEditInput = Utils.findRequiredViewAsType(source, R.id.grouptag_edit_input, "field 'grouptagEditInput'", EditText.class);
    target.grouptagEditAddbtn = Utils.findRequiredViewAsType(source, R.id.grouptag_edit_addbtn, "field 'grouptagEditAddbtn'", RelativeLayout.class);
    target.rvGrouptagEdit = Utils.findRequiredViewAsType(source, R.id.rv_grouptag_edit, "field 'rvGrouptagEdit'", RecyclerView.class);
    target.rvGrouptagEditmode = Utils.findRequiredViewAsType(source, R.id.rv_grouptag_editmode, "field 'rvGrouptagEditmode'", LinearLayout.class);
    target.rvGroupTag = Utils.findRequiredViewAsType(source, R.id.rv_group_tag, "field 'rvGroupTag'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTagEditActivity target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mainbodyContainer = null;
    target.grouptagEditInput = null;
    target.grouptagEditAddbtn = null;
    target.rvGrouptagEdit = null;
    target.rvGrouptagEditmode = null;
    target.rvGroupTag = null;
  }
}
