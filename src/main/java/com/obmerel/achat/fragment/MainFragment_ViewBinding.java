/*
 * Looks up each bottom-bar view of MainFragment in the inflated source view by id and stores it in
 * the matching field; unbind nulls those fields again, so the fragment holds no views after it is
 * torn down.
 */
package com.obmerel.achat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

/**
 * Assigns MainFragment's bottom bar fields: the four tabs, their icons and their badges.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field text goes into that error message.
    target.mainTabChat = Utils.findRequiredViewAsType(source, R.id.main_tab_chat, "field 'mainTabChat'", RelativeLayout.class);
    target.mainTabContacts = Utils.findRequiredViewAsType(source, R.id.main_tab_contacts, "field 'mainTabContacts'", RelativeLayout.class);
    target.mainTabFind = Utils.findRequiredViewAsType(source, R.id.main_tab_find, "field 'mainTabFind'", RelativeLayout.class);
    target.mainTabMine = Utils.findRequiredViewAsType(source, R.id.main_tab_mine, "field 'mainTabMine'", RelativeLayout.class);
    target.mainTabChatIcon = Utils.findRequiredViewAsType(source, R.id.main_tab_chat_icon, "field 'mainTabChatIcon'", ImageView.class);
    target.mainTabContactsIcon = Utils.findRequiredViewAsType(source, R.id.main_tab_contacts_icon, "field 'mainTabContactsIcon'", ImageView.class);
    target.mainTabFindIcon = Utils.findRequiredViewAsType(source, R.id.main_tab_find_icon, "field 'mainTabFindIcon'", ImageView.class);
    target.mainTabMineIcon = Utils.findRequiredViewAsType(source, R.id.main_tab_mine_icon, "field 'mainTabMineIcon'", ImageView.class);
    target.mainTabChatUnread = Utils.findRequiredViewAsType(source, R.id.main_tab_chat_unread, "field 'mainTabChatUnread'", TextView.class);
    target.mainTabContactsUnread = Utils.findRequiredViewAsType(source, R.id.main_tab_contacts_unread, "field 'mainTabContactsUnread'", TextView.class);
    // The two dots are bound as plain View, so any view type matches.
    target.mainTabFindDot = Utils.findRequiredView(source, R.id.main_tab_find_dot, "field 'mainTabFindDot'");
    target.mainTabMineDot = Utils.findRequiredView(source, R.id.main_tab_mine_dot, "field 'mainTabMineDot'");
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws instead of clearing an already cleared fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // From here on, any code reading these fields must expect null.
    target.mainTabChat = null;
    target.mainTabContacts = null;
    target.mainTabFind = null;
    target.mainTabMine = null;
    target.mainTabChatIcon = null;
    target.mainTabContactsIcon = null;
    target.mainTabFindIcon = null;
    target.mainTabMineIcon = null;
    target.mainTabChatUnread = null;
    target.mainTabContactsUnread = null;
    target.mainTabFindDot = null;
    target.mainTabMineDot = null;
  }
}
