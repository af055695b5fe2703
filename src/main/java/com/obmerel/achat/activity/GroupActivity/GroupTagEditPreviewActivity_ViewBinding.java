/*
 * Binds GroupTagEditPreviewActivity's two @BindView fields to the views with the matching ids, and
 * clears them again. unbind sets both fields to null and can be called only once.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupTagEditPreviewActivity_ViewBinding implements Unbinder {
  private GroupTagEditPreviewActivity target;

  @UiThread
  public GroupTagEditPreviewActivity_ViewBinding(GroupTagEditPreviewActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupTagEditPreviewActivity_ViewBinding(GroupTagEditPreviewActivity target,
      View source) {
    this.target = target;

    // Throws if either id is missing or the view has the wrong type. The quoted field text is used
    // in that error.
    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
    target.rvGroupTag = Utils.findRequiredViewAsType(source, R.id.rv_group_tag, "field 'rvGroupTag'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupTagEditPreviewActivity target = this.target;
    // A second unbind call fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainbodyContainer = null;
    target.rvGroupTag = null;
  }
}
