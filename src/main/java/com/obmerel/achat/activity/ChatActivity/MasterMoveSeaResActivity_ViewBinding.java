/*
 * Binds the activity's annotated view fields. The constructor looks up each required view under a
 * root view and assigns it to the matching field, and unbind clears every field again. A binding
 * can be cleared only once.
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

public class MasterMoveSeaResActivity_ViewBinding implements Unbinder {
  private MasterMoveSeaResActivity target;

  @UiThread
  public MasterMoveSeaResActivity_ViewBinding(MasterMoveSeaResActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterMoveSeaResActivity_ViewBinding(MasterMoveSeaResActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // string names the field in that error.
    target.seachfri_titlebar = Utils.findRequiredViewAsType(source, R.id.seachfri_titlebar, "field 'seachfri_titlebar'", LinearLayout.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.inputDel = Utils.findRequiredViewAsType(source, R.id.input_del, "field 'inputDel'", RelativeLayout.class);
    target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.search_tip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'search_tip'", TextView.class);
    target.rvSearchUser = Utils.findRequiredViewAsType(source, R.id.rv_search_user, "field 'rvSearchUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterMoveSeaResActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seachfri_titlebar = null;
    target.searchEdt = null;
    target.inputDel = null;
    target.inputCancel = null;
    target.search_tip = null;
    target.rvSearchUser = null;
  }
}
