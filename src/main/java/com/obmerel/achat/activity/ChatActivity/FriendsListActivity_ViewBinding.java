/*
 * Connects FriendsListActivity to seven views of its layout, among them a swipe-refresh wrapper,
 * the friends RecyclerView and a WaveSideBar index bar, and detaches them again in unbind. Each
 * view is found by id under a root view and cast to its field's declared type. If a view is
 * missing or has another type, binding stops with an exception whose message quotes that field's
 * description string. One instance serves one bind and one unbind.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.obmerel.achat.R;

public class FriendsListActivity_ViewBinding implements Unbinder {
  private FriendsListActivity target;

  @UiThread
  public FriendsListActivity_ViewBinding(FriendsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsListActivity_ViewBinding(FriendsListActivity target, View source) {
    // The target is kept so unbind can reach the same activity later, and it also records whether
    // unbind has run.
    this.target = target;

    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.rlAddfriContainer = Utils.findRequiredViewAsType(source, R.id.rl_addfri_container, "field 'rlAddfriContainer'", RelativeLayout.class);
    target.srlFriendslist = Utils.findRequiredViewAsType(source, R.id.srl_friendslist, "field 'srlFriendslist'", SwipeRefreshLayout.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.friendsSlideBar = Utils.findRequiredViewAsType(source, R.id.friends_slide_bar, "field 'friendsSlideBar'", WaveSideBar.class);
    target.firNum = Utils.findRequiredViewAsType(source, R.id.fir_num, "field 'firNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind call fails at the check
    // above.
    this.target = null;

    target.rlChatTitlebar = null;
    target.tv_bar_title = null;
    target.rlAddfriContainer = null;
    target.srlFriendslist = null;
    target.rvFriends = null;
    target.friendsSlideBar = null;
    target.firNum = null;
  }
}
