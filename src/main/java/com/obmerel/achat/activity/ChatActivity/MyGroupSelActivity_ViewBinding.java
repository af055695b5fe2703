/*
 * Fills eighteen view fields of MyGroupSelActivity by id and nulls them in unbind. The views
 * include a title bar, a group list, search input and result views, and a horizontal scroll strip
 * with a button and bottom bar. Every lookup is required, so the layout needs all eighteen ids
 * with the declared types before the constructor runs. unbind may be called only once.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class MyGroupSelActivity_ViewBinding implements Unbinder {
  private MyGroupSelActivity target;

  /**
   * Searches the whole window through its decor view, so the content view must already be set.
   */
  public MyGroupSelActivity_ViewBinding(MyGroupSelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyGroupSelActivity_ViewBinding(MyGroupSelActivity target, View source) {
    this.target = target;

    // The toolbar, title and title bar ids come from io.rong.imkit.R, imported as plain R. Every
    // later id is qualified with com.obmerel.achat.R.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.rvMygroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_mygroup, "field 'rvMygroup'", RecyclerView.class);
    target.rvMygroupSeares = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_mygroup_seares, "field 'rvMygroupSeares'", LinearLayout.class);
    target.acEtSearch = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.ac_et_search, "field 'acEtSearch'", EditText.class);
    target.inputDel = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_del, "field 'inputDel'", RelativeLayout.class);
    target.inputDelContainer = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_del_container, "field 'inputDelContainer'", RelativeLayout.class);
    target.inputCancel = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.rlSearchTitlebar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_search_titlebar, "field 'rlSearchTitlebar'", RelativeLayout.class);
    // rlListCover and bottomBar are fetched without a class check, so any view type with those ids
    // passes. The typed lookups throw IllegalStateException on a missing id or mismatched class.
    target.rlListCover = Utils.findRequiredView(source, com.obmerel.achat.R.id.rl_list_cover, "field 'rlListCover'");
    target.rvMygroupYesres = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_mygroup_yesres, "field 'rvMygroupYesres'", RecyclerView.class);
    target.rvMygroupNores = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_mygroup_nores, "field 'rvMygroupNores'", TextView.class);
    // btn_invitegroup, hsv_invitegroup, ll_invitegroup, bottom_bar and bottom_bar_container are
    // bound here with the same types as in FriendsSelFroGiveCardActivity_ViewBinding. Any layout
    // used by either screen must declare them that way.
    target.btnInvitegroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.btn_invitegroup, "field 'btnInvitegroup'", TextView.class);
    target.hsvInvitegroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.hsv_invitegroup, "field 'hsvInvitegroup'", HorizontalScrollView.class);
    target.llInvitegroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.ll_invitegroup, "field 'llInvitegroup'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredView(source, com.obmerel.achat.R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBarContainer = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.bottom_bar_container, "field 'bottomBarContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyGroupSelActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's hold on its views once binding ends.
    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.rlChatTitlebar = null;
    target.rvMygroup = null;
    target.rvMygroupSeares = null;
    target.acEtSearch = null;
    target.inputDel = null;
    target.inputDelContainer = null;
    target.inputCancel = null;
    target.rlSearchTitlebar = null;
    target.rlListCover = null;
    target.rvMygroupYesres = null;
    target.rvMygroupNores = null;
    target.btnInvitegroup = null;
    target.hsvInvitegroup = null;
    target.llInvitegroup = null;
    target.bottomBar = null;
    target.bottomBarContainer = null;
  }
}
