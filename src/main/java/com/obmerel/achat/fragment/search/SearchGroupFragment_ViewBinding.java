/*
 * Connects SearchGroupFragment's five @BindView fields to views in its layout, and later clears
 * them. The constructor resolves each id with Utils.findRequiredViewAsType, which fails if a view
 * is missing or has another type. unbind nulls the fields and the target.
 */
package com.obmerel.achat.fragment.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class SearchGroupFragment_ViewBinding implements Unbinder {
  private SearchGroupFragment target;

  public SearchGroupFragment_ViewBinding(SearchGroupFragment target, View source) {
    this.target = target;

    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdt'", TextView.class);
    target.inputDel = Utils.findRequiredViewAsType(source, R.id.input_del, "field 'inputDel'", RelativeLayout.class);
    target.inputCancel = Utils.findRequiredViewAsType(source, R.id.input_cancel, "field 'inputCancel'", TextView.class);
    target.rvSearchGroup = Utils.findRequiredViewAsType(source, R.id.rv_search_group, "field 'rvSearchGroup'", RecyclerView.class);
    target.stargroupTitle = Utils.findRequiredViewAsType(source, R.id.stargroup_title, "field 'stargroupTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchGroupFragment target = this.target;
    // Clearing target on the first call makes a repeated unbind throw here rather than pass
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdt = null;
    target.inputDel = null;
    target.inputCancel = null;
    target.rvSearchGroup = null;
    target.stargroupTitle = null;
  }
}
