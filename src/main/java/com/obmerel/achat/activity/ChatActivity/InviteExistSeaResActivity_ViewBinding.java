/*
 * Connects InviteExistSeaResActivity's bound view fields to the views of its layout, and clears
 * them again on unbind. ButterKnife.bind(this) in the activity's initView constructs it with the
 * activity, and the one-argument constructor then searches the window's whole decor view. Each
 * field is found by id and cast to its declared type; a missing or wrongly typed view throws,
 * naming the field in the message. unbind nulls the same eight fields.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class InviteExistSeaResActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on the first unbind, which is how a repeated call is
   * detected.
   */
  private InviteExistSeaResActivity target;

  @UiThread
  public InviteExistSeaResActivity_ViewBinding(InviteExistSeaResActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteExistSeaResActivity_ViewBinding(InviteExistSeaResActivity target, View source) {
    this.target = target;

    target.seachfri_titlebar = Utils.findRequiredViewAsType(source, R.id.seachfri_titlebar, "field 'seachfri_titlebar'", LinearLayout.class);
    target.charseaTitlebar = Utils.findRequiredViewAsType(source, R.id.charsea_titlebar, "field 'charseaTitlebar'", RelativeLayout.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.input_del_container = Utils.findRequiredViewAsType(source, R.id.input_del_container, "field 'input_del_container'", RelativeLayout.class);
    target.inputDel = Utils.findRequiredViewAsType(source, R.id.input_del, "field 'inputDel'", RelativeLayout.class);
    target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.search_tip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'search_tip'", TextView.class);
    target.rvSearchUser = Utils.findRequiredViewAsType(source, R.id.rv_search_user, "field 'rvSearchUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteExistSeaResActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seachfri_titlebar = null;
    target.charseaTitlebar = null;
    target.searchEdt = null;
    target.input_del_container = null;
    target.inputDel = null;
    target.inputCancel = null;
    target.search_tip = null;
    target.rvSearchUser = null;
  }
}
