/*
 * Looks up each view that GroupSearchActivity declares with @BindView in the given root view and
 * writes it into the matching field; unbind clears them again.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

/**
 * Binds the views of GroupSearchActivity by resource id (the class has no generated binding).
 */
public class GroupSearchActivity_ViewBinding implements Unbinder {
  private GroupSearchActivity target;

  /**
   * findRequiredViewAsType throws, naming the field, if an id is missing or the view has another
   * type, so the layout must keep all seven ids with these types.
   */
  public GroupSearchActivity_ViewBinding(GroupSearchActivity target, View source) {
    this.target = target;

    target.charseaTitlebar = Utils.findRequiredViewAsType(source, R.id.charsea_titlebar, "field 'charseaTitlebar'", LinearLayout.class);
    target.inputDel = Utils.findRequiredViewAsType(source, R.id.input_del, "field 'inputDel'", RelativeLayout.class);
    target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.inputDelContainer = Utils.findRequiredViewAsType(source, R.id.input_del_container, "field 'inputDelContainer'", RelativeLayout.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.ac_et_search, "field 'mSearchEditText'", EditText.class);
    target.rvMemberSeares = Utils.findRequiredViewAsType(source, R.id.rv_member_seares, "field 'rvMemberSeares'", RecyclerView.class);
    target.searchTip = Utils.findRequiredViewAsType(source, R.id.search_tip, "field 'searchTip'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupSearchActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views once unbind has run.
    target.charseaTitlebar = null;
    target.inputDel = null;
    target.inputCancel = null;
    target.inputDelContainer = null;
    target.mSearchEditText = null;
    target.rvMemberSeares = null;
    target.searchTip = null;
  }
}
