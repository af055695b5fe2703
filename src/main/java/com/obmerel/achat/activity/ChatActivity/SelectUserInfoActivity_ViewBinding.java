/*
 * Wires the rv_conversation RecyclerView from the layout into the rvConversation field of
 * SelectUserInfoActivity. The one-argument constructor searches the window's decor view for it.
 * unbind clears that field and drops the target.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class SelectUserInfoActivity_ViewBinding implements Unbinder {
  private SelectUserInfoActivity target;

  @UiThread
  public SelectUserInfoActivity_ViewBinding(SelectUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectUserInfoActivity_ViewBinding(SelectUserInfoActivity target, View source) {
    this.target = target;

    target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectUserInfoActivity target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConversation = null;
  }
}
