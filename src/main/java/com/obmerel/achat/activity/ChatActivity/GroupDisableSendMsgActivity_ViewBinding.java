/*
 * ButterKnife binding for GroupDisableSendMsgActivity that looks up rv_groupdisable in the
 * activity's decor view, or in a given view, and assigns it to rvGroupdisable. unbind clears that
 * field and the held target.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupDisableSendMsgActivity_ViewBinding implements Unbinder {
  private GroupDisableSendMsgActivity target;

  @UiThread
  public GroupDisableSendMsgActivity_ViewBinding(GroupDisableSendMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDisableSendMsgActivity_ViewBinding(GroupDisableSendMsgActivity target,
      View source) {
    this.target = target;

    target.rvGroupdisable = Utils.findRequiredViewAsType(source, R.id.rv_groupdisable, "field 'rvGroupdisable'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDisableSendMsgActivity target = this.target;
    // A second unbind call throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupdisable = null;
  }
}
