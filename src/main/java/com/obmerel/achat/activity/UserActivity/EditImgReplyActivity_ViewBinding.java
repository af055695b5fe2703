/*
 * Ties the five @BindView fields of EditImgReplyActivity to views found by id under a root view
 * and clears them again in unbind; the constructor must run before the activity touches those
 * fields.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class EditImgReplyActivity_ViewBinding implements Unbinder {
  private EditImgReplyActivity target;

  @UiThread
  public EditImgReplyActivity_ViewBinding(EditImgReplyActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditImgReplyActivity_ViewBinding(EditImgReplyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or holds another view type, naming the field in the
    // message.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.edittxtreplyFinish = Utils.findRequiredViewAsType(source, R.id.edittxtreply_finish, "field 'edittxtreplyFinish'", RelativeLayout.class);
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.replyImg = Utils.findRequiredViewAsType(source, R.id.reply_img, "field 'replyImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditImgReplyActivity target = this.target;
    // target is dropped on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.edittxtreplyFinish = null;
    target.rlChatTitlebar = null;
    target.replyImg = null;
  }
}
