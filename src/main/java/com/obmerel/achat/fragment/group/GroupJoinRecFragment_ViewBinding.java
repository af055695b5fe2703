package com.obmerel.achat.fragment.group;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

/**
 * Binds the views of GroupJoinRecFragment by resource id (the class has no generated binding).
 */
public class GroupJoinRecFragment_ViewBinding implements Unbinder {
  private GroupJoinRecFragment target;

  public GroupJoinRecFragment_ViewBinding(GroupJoinRecFragment target, View source) {
    this.target = target;

    target.rvGroupJoinrec = Utils.findRequiredViewAsType(source, R.id.rv_group_joinrec, "field 'rvGroupJoinrec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupJoinRecFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupJoinrec = null;
  }
}
