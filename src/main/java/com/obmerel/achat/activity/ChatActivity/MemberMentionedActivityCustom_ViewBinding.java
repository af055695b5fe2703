/*
 * Binds the views of MemberMentionedActivityCustom for ButterKnife. The constructor looks up six
 * views by id inside a source view and stores them in the activity's fields, and unbind sets those
 * fields back to null.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.obmerel.achat.R;

public class MemberMentionedActivityCustom_ViewBinding implements Unbinder {
  private MemberMentionedActivityCustom target;

  @UiThread
  public MemberMentionedActivityCustom_ViewBinding(MemberMentionedActivityCustom target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberMentionedActivityCustom_ViewBinding(MemberMentionedActivityCustom target,
      View source) {
    this.target = target;

    // Each lookup requires a view with that id and type to exist. The quoted field name is used
    // only in the error message.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.rcEditText = Utils.findRequiredViewAsType(source, R.id.rc_edit_text, "field 'rcEditText'", EditText.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.friendsSlideBar = Utils.findRequiredViewAsType(source, R.id.friends_slide_bar, "field 'friendsSlideBar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberMentionedActivityCustom target = this.target;
    // Because target is cleared on the first call, a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.rlChatTitlebar = null;
    target.rcEditText = null;
    target.rvFriends = null;
    target.friendsSlideBar = null;
  }
}
