/*
 * Binds GroupManageActivity's one RecyclerView field from its layout when constructed. unbind()
 * nulls that field; it may run only once, and a second call throws IllegalStateException.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupManageActivity_ViewBinding implements Unbinder {
  private GroupManageActivity target;

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target, View source) {
    this.target = target;

    // Throws if rv_groupmamager is absent from the layout or is not a RecyclerView.
    target.rvGroupmamager = Utils.findRequiredViewAsType(source, R.id.rv_groupmamager, "field 'rvGroupmamager'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupmamager = null;
  }
}
