/*
 * ButterKnife binding that looks up four views in the inflated layout and stores them in
 * SecondTabFragment's fields, then clears them again on unbind.
 */
package com.obmerel.achat.fragment.second;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obmerel.achat.R;

public class SecondTabFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a second unbind is rejected.
   */
  private SecondTabFragment target;

  @UiThread
  public SecondTabFragment_ViewBinding(SecondTabFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view is not of the stated type, so
    // the layout must contain all four.
    target.findTitle = Utils.findRequiredViewAsType(source, R.id.find_title, "field 'findTitle'", TextView.class);
    target.findFabu = Utils.findRequiredViewAsType(source, R.id.find_fabu, "field 'findFabu'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvFind = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'rvFind'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findTitle = null;
    target.findFabu = null;
    target.refreshLayout = null;
    target.rvFind = null;
  }
}
