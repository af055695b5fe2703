/*
 * Binds the seven views of MyGroupSearchActivity into its fields by id and clears them again. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches any given root view. Each lookup is required, so a missing id or a view of the wrong
 * type fails at bind time instead of leaving a null field. unbind may run only once.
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

public class MyGroupSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between binding and unbind; null means the bindings have been cleared.
   */
  private MyGroupSearchActivity target;

  @UiThread
  public MyGroupSearchActivity_ViewBinding(MyGroupSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGroupSearchActivity_ViewBinding(MyGroupSearchActivity target, View source) {
    this.target = target;

    target.charseaTitlebar = Utils.findRequiredViewAsType(source, R.id.charsea_titlebar, "field 'charseaTitlebar'", LinearLayout.class);
    target.input_del = Utils.findRequiredViewAsType(source, R.id.input_del, "field 'input_del'", RelativeLayout.class);
    target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.ac_et_search, "field 'mSearchEditText'", EditText.class);
    target.search_tip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'search_tip'", TextView.class);
    target.input_del_container = Utils.findRequiredViewAsType(source, R.id.input_del_container, "field 'input_del_container'", RelativeLayout.class);
    target.rvMemberSeares = Utils.findRequiredViewAsType(source, R.id.rv_member_seares, "field 'rvMemberSeares'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind reaches the exception above.
    this.target = null;

    target.charseaTitlebar = null;
    target.input_del = null;
    target.inputCancel = null;
    target.mSearchEditText = null;
    target.search_tip = null;
    target.input_del_container = null;
    target.rvMemberSeares = null;
  }
}
