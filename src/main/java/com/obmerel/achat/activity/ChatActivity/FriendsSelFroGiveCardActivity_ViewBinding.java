/*
 * Looks up ten views of a FriendsSelFroGiveCardActivity by id, stores them in its fields, and
 * nulls those fields again in unbind. Both constructors fill every field at once, so the
 * activity's content view must already be set when binding runs. unbind may be called only once.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;

import io.rong.imkit.R;

public class FriendsSelFroGiveCardActivity_ViewBinding implements Unbinder {
  private FriendsSelFroGiveCardActivity target;

  /**
   * Passes the window's decor view as the search root, so each id is searched across the whole
   * window.
   */
  public FriendsSelFroGiveCardActivity_ViewBinding(FriendsSelFroGiveCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendsSelFroGiveCardActivity_ViewBinding(FriendsSelFroGiveCardActivity target,
      View source) {
    this.target = target;

    // Plain R here is io.rong.imkit.R, so the two title bar ids come from that library and the
    // rest from com.obmerel.achat.R. Each lookup throws IllegalStateException naming the quoted
    // field if the id is absent or the view is of another class.
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.srlFriendslist = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.srl_friendslist, "field 'srlFriendslist'", SwipeRefreshLayout.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.friendsSlideBar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.friends_slide_bar, "field 'friendsSlideBar'", WaveSideBar.class);
    target.btnInvitegroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.btn_invitegroup, "field 'btnInvitegroup'", TextView.class);
    target.hsvInvitegroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.hsv_invitegroup, "field 'hsvInvitegroup'", HorizontalScrollView.class);
    target.llInvitegroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.ll_invitegroup, "field 'llInvitegroup'", LinearLayout.class);
    // bottomBar is fetched as a plain View with no cast, so any view type with that id is
    // accepted.
    target.bottomBar = Utils.findRequiredView(source, com.obmerel.achat.R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBarContainer = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.bottom_bar_container, "field 'bottomBarContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendsSelFroGiveCardActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind fails fast instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChatTitlebar = null;
    target.tv_bar_title = null;
    target.srlFriendslist = null;
    target.rvFriends = null;
    target.friendsSlideBar = null;
    target.btnInvitegroup = null;
    target.hsvInvitegroup = null;
    target.llInvitegroup = null;
    target.bottomBar = null;
    target.bottomBarContainer = null;
  }
}
