/*
 * Looks up sixteen views by id under a root view and stores each one in a field of
 * GroupRedSelectMenberActivity, then clears those same fields on unbind. Each lookup uses
 * ButterKnife's required-view helpers, which throw when the id is absent or the view has the wrong
 * type. Construction therefore fails at once if the layout lacks any bound view. The binding holds
 * the activity between the two calls, and unbind can succeed only once.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;

import io.rong.imkit.R;

public class GroupRedSelectMenberActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which treats a null value here as a sign that the bindings were already
   * cleared.
   */
  private GroupRedSelectMenberActivity target;

  public GroupRedSelectMenberActivity_ViewBinding(GroupRedSelectMenberActivity target) {
    // Uses the window's decor view as the search root, so every bound view must already be in the
    // activity's content when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupRedSelectMenberActivity_ViewBinding(GroupRedSelectMenberActivity target,
      View source) {
    this.target = target;

    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    // This id is taken from the imported io.rong.imkit.R, while every other id here is qualified
    // with the app's own R class. A view with that id must still exist under the same root.
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.rvFriends = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    target.friendsSlideBar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.friends_slide_bar, "field 'friendsSlideBar'", WaveSideBar.class);
    target.btnInvitegroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.btn_invitegroup, "field 'btnInvitegroup'", TextView.class);
    target.hsvInvitegroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.hsv_invitegroup, "field 'hsvInvitegroup'", HorizontalScrollView.class);
    target.llInvitegroup = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.ll_invitegroup, "field 'llInvitegroup'", LinearLayout.class);
    // Fetched without a type check, so bottomBar receives the plain View with no cast.
    target.bottomBar = Utils.findRequiredView(source, com.obmerel.achat.R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBarContainer = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.bottom_bar_container, "field 'bottomBarContainer'", LinearLayout.class);
    target.tvAllselBtn = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.tv_allsel_btn, "field 'tvAllselBtn'", RelativeLayout.class);
    target.tvAllselTxt = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.tv_allsel_txt, "field 'tvAllselTxt'", TextView.class);
    target.groupselCover = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.groupsel_cover, "field 'groupselCover'", LinearLayout.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.inputDel = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_del, "field 'inputDel'", RelativeLayout.class);
    target.inputCancel = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.rvSelgroupmem = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_selgroupmem, "field 'rvSelgroupmem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupRedSelectMenberActivity target = this.target;
    // A second call finds the target already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, and the clearing goes through the
    // local copy, so the binding no longer holds the activity afterwards.
    this.target = null;

    target.rlChatTitlebar = null;
    target.tv_bar_title = null;
    target.rvFriends = null;
    target.friendsSlideBar = null;
    target.btnInvitegroup = null;
    target.hsvInvitegroup = null;
    target.llInvitegroup = null;
    target.bottomBar = null;
    target.bottomBarContainer = null;
    target.tvAllselBtn = null;
    target.tvAllselTxt = null;
    target.groupselCover = null;
    target.searchEdt = null;
    target.inputDel = null;
    target.inputCancel = null;
    target.rvSelgroupmem = null;
  }
}
