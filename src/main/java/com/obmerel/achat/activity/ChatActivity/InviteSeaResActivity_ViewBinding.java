/*
 * Connects InviteSeaResActivity's annotated view fields to the views in its layout by resource id,
 * and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view, and each lookup requires the view to exist with the declared type.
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

public class InviteSeaResActivity_ViewBinding implements Unbinder {
  private InviteSeaResActivity target;

  @UiThread
  public InviteSeaResActivity_ViewBinding(InviteSeaResActivity target) {
    // Delegates to the two-argument constructor using the window's root view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteSeaResActivity_ViewBinding(InviteSeaResActivity target, View source) {
    this.target = target;

    // Each lookup uses the field name as its description, so a missing or wrongly typed view can
    // be traced back to its field.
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
    InviteSeaResActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once binding ends.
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
