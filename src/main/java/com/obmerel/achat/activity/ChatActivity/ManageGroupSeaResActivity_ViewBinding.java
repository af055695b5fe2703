/*
 * Fills the seven @BindView fields of ManageGroupSeaResActivity by looking each id up in a source
 * view and checking its type, and unbind clears them again. ButterKnife.bind(this) in the
 * activity's initView is what puts these lookups into effect.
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

public class ManageGroupSeaResActivity_ViewBinding implements Unbinder {
  private ManageGroupSeaResActivity target;

  @UiThread
  public ManageGroupSeaResActivity_ViewBinding(ManageGroupSeaResActivity target) {
    // Uses the activity's window decor view as the source, so every id is searched in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageGroupSeaResActivity_ViewBinding(ManageGroupSeaResActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.seachfri_titlebar = Utils.findRequiredViewAsType(source, R.id.seachfri_titlebar, "field 'seachfri_titlebar'", LinearLayout.class);
    target.charseaTitlebar = Utils.findRequiredViewAsType(source, R.id.charsea_titlebar, "field 'charseaTitlebar'", RelativeLayout.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", EditText.class);
    target.inputDel = Utils.findRequiredViewAsType(source, R.id.input_del, "field 'inputDel'", RelativeLayout.class);
    target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.search_tip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'search_tip'", TextView.class);
    target.rvSearchUser = Utils.findRequiredViewAsType(source, R.id.rv_search_user, "field 'rvSearchUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageGroupSeaResActivity target = this.target;
    // A second unbind throws; target is nulled first, so any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seachfri_titlebar = null;
    target.charseaTitlebar = null;
    target.searchEdt = null;
    target.inputDel = null;
    target.inputCancel = null;
    target.search_tip = null;
    target.rvSearchUser = null;
  }
}
