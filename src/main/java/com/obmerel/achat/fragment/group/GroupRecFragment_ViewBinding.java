package com.obmerel.achat.fragment.group;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

/**
 * Binds the views of GroupRecFragment by resource id (the class has no generated binding); its two
 * tabs are bound through it, as ButterKnife looks a binding up along the superclasses.
 */
public class GroupRecFragment_ViewBinding implements Unbinder {
  private GroupRecFragment target;

  public GroupRecFragment_ViewBinding(GroupRecFragment target, View source) {
    this.target = target;

    target.rvGroupRec = Utils.findRequiredViewAsType(source, R.id.rv_group_rec, "field 'rvGroupRec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupRecFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupRec = null;
  }
}
