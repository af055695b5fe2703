/*
 * Binds the views of a chat screen's layout into fields of MutiSendChatActivity and later clears
 * them. The constructor looks up each view by resource id under a root view and assigns it to the
 * matching activity field. unbind nulls the same fields and drops the target reference, so each
 * binding can be unbound only once.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class MutiSendChatActivity_ViewBinding implements Unbinder {
  private MutiSendChatActivity target;

  @UiThread
  public MutiSendChatActivity_ViewBinding(MutiSendChatActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MutiSendChatActivity_ViewBinding(MutiSendChatActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name goes into that error message.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarCancel = Utils.findRequiredViewAsType(source, R.id.tv_bar_cancel, "field 'tvBarCancel'", TextView.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvBarTime = Utils.findRequiredViewAsType(source, R.id.tv_bar_time, "field 'tvBarTime'", TextView.class);
    target.tvBarTitlegroup = Utils.findRequiredViewAsType(source, R.id.tv_bar_titlegroup, "field 'tvBarTitlegroup'", TextView.class);
    target.tvBarTitlenum = Utils.findRequiredViewAsType(source, R.id.tv_bar_titlenum, "field 'tvBarTitlenum'", TextView.class);
    target.moreImg = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'moreImg'", ImageView.class);
    target.chatMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'chatMore'", RelativeLayout.class);
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.chatContainer = Utils.findRequiredViewAsType(source, R.id.chat_container, "field 'chatContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MutiSendChatActivity target = this.target;
    // A second unbind finds target already null and fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to views of a layout it is
    // done with.
    target.tvBarToolbar = null;
    target.tvBarCancel = null;
    target.tvBarTitle = null;
    target.tvBarTime = null;
    target.tvBarTitlegroup = null;
    target.tvBarTitlenum = null;
    target.moreImg = null;
    target.chatMore = null;
    target.rlChatTitlebar = null;
    target.chatContainer = null;
  }
}
