/*
 * Binds seven view fields of a SelectFriendsListActivity, including the friends RecyclerView and a
 * WaveSideBar, to views looked up by ID in a source view, and sets them back to null on unbind.
 * The one-argument constructor uses the activity's window decor view as that source, so the layout
 * must already be set on the activity.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.obmerel.achat.R;

public class SelectFriendsListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings have already been cleared.
   */
  private SelectFriendsListActivity target;

  @UiThread
  public SelectFriendsListActivity_ViewBinding(SelectFriendsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFriendsListActivity_ViewBinding(SelectFriendsListActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is absent or the view is not of the given class, and
    // the quoted field name appears in that error message.
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", RelativeLayout.class);
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.rlAddfriContainer = Utils.findRequiredViewAsType(source, R.id.rl_addfri_container, "field 'rlAddfriContainer'", RelativeLayout.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.friendsSlideBar = Utils.findRequiredViewAsType(source, R.id.friends_slide_bar, "field 'friendsSlideBar'", WaveSideBar.class);
    target.firNum = Utils.findRequiredViewAsType(source, R.id.fir_num, "field 'firNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFriendsListActivity target = this.target;
    // Guards against a second unbind: the first call nulls target before clearing the fields, so a
    // repeat call throws instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.rlChatTitlebar = null;
    target.tv_bar_title = null;
    target.rlAddfriContainer = null;
    target.rvFriends = null;
    target.friendsSlideBar = null;
    target.firNum = null;
  }
}
