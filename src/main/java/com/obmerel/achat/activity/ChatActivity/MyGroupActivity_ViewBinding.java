/*
 * Connects MyGroupActivity's view fields to their views in the layout and clears them again when
 * unbinding. The constructor looks up each id in the source view and stores the result in the
 * matching activity field. A missing view or one of the wrong type throws right away, before any
 * field is used. unbind sets all those fields back to null and may be called only once.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class MyGroupActivity_ViewBinding implements Unbinder {
  private MyGroupActivity target;

  @UiThread
  public MyGroupActivity_ViewBinding(MyGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGroupActivity_ViewBinding(MyGroupActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws IllegalStateException, naming the field in its message,
    // if the id is missing or the view is not of the given class.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.rlCreategroupContainer = Utils.findRequiredViewAsType(source, R.id.rl_creategroup_container, "field 'rlCreategroupContainer'", RelativeLayout.class);
    target.rlChatTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_chat_titlebar, "field 'rlChatTitlebar'", RelativeLayout.class);
    target.rvMygroup = Utils.findRequiredViewAsType(source, R.id.rv_mygroup, "field 'rvMygroup'", RecyclerView.class);
    target.rvMygroupSeares = Utils.findRequiredViewAsType(source, R.id.rv_mygroup_seares, "field 'rvMygroupSeares'", LinearLayout.class);
    target.acEtSearch = Utils.findRequiredViewAsType(source, R.id.ac_et_search, "field 'acEtSearch'", EditText.class);
    target.inputDel = Utils.findRequiredViewAsType(source, R.id.input_del, "field 'inputDel'", RelativeLayout.class);
    target.inputDelContainer = Utils.findRequiredViewAsType(source, R.id.input_del_container, "field 'inputDelContainer'", RelativeLayout.class);
    target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.rlSearchTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_search_titlebar, "field 'rlSearchTitlebar'", RelativeLayout.class);
    // rlListCover is declared as a plain View, so no cast is needed.
    target.rlListCover = Utils.findRequiredView(source, R.id.rl_list_cover, "field 'rlListCover'");
    target.rvMygroupYesres = Utils.findRequiredViewAsType(source, R.id.rv_mygroup_yesres, "field 'rvMygroupYesres'", RecyclerView.class);
    target.rvMygroupNores = Utils.findRequiredViewAsType(source, R.id.rv_mygroup_nores, "field 'rvMygroupNores'", TextView.class);
  }

  /**
   * Must be called at most once; a second call finds target already null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call to unbind fail fast.
    this.target = null;

    target.tvBarToolbar = null;
    target.tvBarTitle = null;
    target.rlCreategroupContainer = null;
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
  }
}
