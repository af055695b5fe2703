/*
 * Connects AutoReplyActivity's title-bar containers, its on/off switch, its list and its add
 * button to the views with the matching ids, and sets all six fields back to null on unbind.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class AutoReplyActivity_ViewBinding implements Unbinder {
  private AutoReplyActivity target;

  @UiThread
  public AutoReplyActivity_ViewBinding(AutoReplyActivity target) {
    // The decor view is used as the search root when the caller gives no other view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoReplyActivity_ViewBinding(AutoReplyActivity target, View source) {
    this.target = target;

    // Each field is checked against a different view type: RelativeLayout for the three bar views,
    // Switch, RecyclerView and ImageView. A view of the wrong type makes the lookup fail.
    target.tvBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_bar_left, "field 'tvBarLeft'", RelativeLayout.class);
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", RelativeLayout.class);
    target.autoreplyOpen = Utils.findRequiredViewAsType(source, R.id.autoreply_open, "field 'autoreplyOpen'", Switch.class);
    target.rvAutoreply = Utils.findRequiredViewAsType(source, R.id.rv_autoreply, "field 'rvAutoreply'", RecyclerView.class);
    target.btnAddreplay = Utils.findRequiredViewAsType(source, R.id.btn_addreplay, "field 'btnAddreplay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.tvBarLeft = null;
    target.rlChatTitlebar = null;
    target.tvBarRight = null;
    target.autoreplyOpen = null;
    target.rvAutoreply = null;
    target.btnAddreplay = null;
  }
}
