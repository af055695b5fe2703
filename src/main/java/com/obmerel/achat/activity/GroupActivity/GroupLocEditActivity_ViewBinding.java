/*
 * Binds the four views GroupLocEditActivity declares with @BindView by looking each id up under a
 * root view and assigning it to the matching field; unbind sets them back to null.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupLocEditActivity_ViewBinding implements Unbinder {
  private GroupLocEditActivity target;

  public GroupLocEditActivity_ViewBinding(GroupLocEditActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupLocEditActivity_ViewBinding(GroupLocEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in that error.
    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
    target.grouplocEditSure = Utils.findRequiredViewAsType(source, R.id.grouploc_edit_sure, "field 'grouplocEditSure'", RelativeLayout.class);
    target.grouplocEditSureTv = Utils.findRequiredViewAsType(source, R.id.grouploc_edit_sure_tv, "field 'grouplocEditSureTv'", TextView.class);
    target.rvGrouplocEdit = Utils.findRequiredViewAsType(source, R.id.rv_grouploc_edit, "field 'rvGrouplocEdit'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupLocEditActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainbodyContainer = null;
    target.grouplocEditSure = null;
    target.grouplocEditSureTv = null;
    target.rvGrouplocEdit = null;
  }
}
