/*
 * Fills sixteen view fields of GroupMemberNewActivity by id and nulls them again in unbind. The
 * fields cover a title bar with subtitle, a member list with a WaveSideBar, and a group of
 * search-related inputs, containers and result views. Every lookup is required, so the layout must
 * contain all sixteen ids with the declared types. It must also be in place before the constructor
 * runs.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;

import io.rong.imkit.R;

public class GroupMemberNewActivity_ViewBinding implements Unbinder {
  private GroupMemberNewActivity target;

  /**
   * Uses the decor view as the root, so the activity's content view must be set before this
   * constructor is called.
   */
  public GroupMemberNewActivity_ViewBinding(GroupMemberNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberNewActivity_ViewBinding(GroupMemberNewActivity target, View source) {
    this.target = target;

    // The three title bar ids resolve through io.rong.imkit.R, imported as plain R. The other
    // thirteen ids are qualified with com.obmerel.achat.R.
    target.titlebar_container = Utils.findRequiredViewAsType(source, R.id.titlebar_container, "field 'titlebar_container'", RelativeLayout.class);
    target.tv_bar_toolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tv_bar_toolbar'", Toolbar.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    // Each call throws IllegalStateException naming the quoted field if the view is missing or is
    // not an instance of the given class.
    target.tv_bar_subtitle = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.tv_bar_subtitle, "field 'tv_bar_subtitle'", TextView.class);
    target.rvGroupmember = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_groupmember, "field 'rvGroupmember'", RecyclerView.class);
    target.acEtSearch = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.ac_et_search, "field 'acEtSearch'", EditText.class);
    target.inputDel = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_del, "field 'inputDel'", RelativeLayout.class);
    target.inputDelContainer = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_del_container, "field 'inputDelContainer'", RelativeLayout.class);
    target.inputCancel = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.rlSearchTitlebar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_search_titlebar, "field 'rlSearchTitlebar'", RelativeLayout.class);
    // rlListCover is fetched with findRequiredView, which has no class check, so any view with
    // that id is accepted.
    target.rlListCover = Utils.findRequiredView(source, com.obmerel.achat.R.id.rl_list_cover, "field 'rlListCover'");
    target.rvGroupmemberYesres = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_groupmember_yesres, "field 'rvGroupmemberYesres'", RecyclerView.class);
    // This id is cast to TextView, so the layout must declare a TextView under rv_mygroup_nores.
    target.rvMygroupNores = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_mygroup_nores, "field 'rvMygroupNores'", TextView.class);
    target.rvGroupmemberSeares = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_groupmember_seares, "field 'rvGroupmemberSeares'", LinearLayout.class);
    target.rlOrderContainer = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_order_container, "field 'rlOrderContainer'", RelativeLayout.class);
    target.invitegroupSlidebar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.invitegroup_slidebar, "field 'invitegroupSlidebar'", WaveSideBar.class);
  }

  @Override
  public void unbind() {
    GroupMemberNewActivity target = this.target;
    // A repeat unbind throws IllegalStateException here, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbind.
    target.titlebar_container = null;
    target.tv_bar_toolbar = null;
    target.tv_bar_title = null;
    target.tv_bar_subtitle = null;
    target.rvGroupmember = null;
    target.acEtSearch = null;
    target.inputDel = null;
    target.inputDelContainer = null;
    target.inputCancel = null;
    target.rlSearchTitlebar = null;
    target.rlListCover = null;
    target.rvGroupmemberYesres = null;
    target.rvMygroupNores = null;
    target.rvGroupmemberSeares = null;
    target.rlOrderContainer = null;
    target.invitegroupSlidebar = null;
  }
}
