/*
 * Looks up each bound view of MyGroupNewActivity by id under a root view and assigns it to the
 * matching field on the activity. unbind later nulls those same fields and can run only once. The
 * activity's initView reads these fields in its listeners.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import io.rong.imkit.R;

public class MyGroupNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; nulled on unbind to mark the bindings as cleared.
   */
  private MyGroupNewActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public MyGroupNewActivity_ViewBinding(MyGroupNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyGroupNewActivity_ViewBinding(MyGroupNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name is used in that error message.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rlCreategroupContainer = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_creategroup_container, "field 'rlCreategroupContainer'", RelativeLayout.class);
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.rvMygroupSeares = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_mygroup_seares, "field 'rvMygroupSeares'", LinearLayout.class);
    target.acEtSearch = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.ac_et_search, "field 'acEtSearch'", EditText.class);
    target.inputDel = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_del, "field 'inputDel'", RelativeLayout.class);
    target.inputDelContainer = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_del_container, "field 'inputDelContainer'", RelativeLayout.class);
    target.inputCancel = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.rlSearchTitlebar = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_search_titlebar, "field 'rlSearchTitlebar'", RelativeLayout.class);
    // Found as a plain View with no cast, matching the View type of the rlListCover field.
    target.rlListCover = Utils.findRequiredView(source, com.obmerel.achat.R.id.rl_list_cover, "field 'rlListCover'");
    target.rvMygroupYesres = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_mygroup_yesres, "field 'rvMygroupYesres'", RecyclerView.class);
    target.rvMygroupNores = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rv_mygroup_nores, "field 'rvMygroupNores'", TextView.class);
    target.ctlMygroupNew = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.ctl_mygroup_new, "field 'ctlMygroupNew'", CommonTabLayout.class);
    target.vpMygroupNew = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.vp_mygroup_new, "field 'vpMygroupNew'", ViewPager.class);
    target.rlSearchContainer = Utils.findRequiredViewAsType(source, com.obmerel.achat.R.id.rl_search_container, "field 'rlSearchContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyGroupNewActivity target = this.target;
    // A second call to unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so views are not held after
    // unbinding.
    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.rlCreategroupContainer = null;
    target.rlChatTitlebar = null;
    target.rvMygroupSeares = null;
    target.acEtSearch = null;
    target.inputDel = null;
    target.inputDelContainer = null;
    target.inputCancel = null;
    target.rlSearchTitlebar = null;
    target.rlListCover = null;
    target.rvMygroupYesres = null;
    target.rvMygroupNores = null;
    target.ctlMygroupNew = null;
    target.vpMygroupNew = null;
    target.rlSearchContainer = null;
  }
}
