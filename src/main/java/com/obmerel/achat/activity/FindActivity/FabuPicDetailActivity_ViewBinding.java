/*
 * Finds the picture list, back button, title, delete button and header of FabuPicDetailActivity
 * under a root view and assigns them to the activity's fields. unbind nulls all five fields and
 * can be called only once. None of these views gets a listener here; the activity sets its own.
 */
package com.obmerel.achat.activity.FindActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class FabuPicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards lets unbind detect a repeated call.
   */
  private FabuPicDetailActivity target;

  @UiThread
  public FabuPicDetailActivity_ViewBinding(FabuPicDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FabuPicDetailActivity_ViewBinding(FabuPicDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the stated type. The quoted
    // string only names the field in that message.
    target.rvPicthreadDetail = Utils.findRequiredViewAsType(source, R.id.rv_picthread_detail, "field 'rvPicthreadDetail'", RecyclerView.class);
    target.picthreadDetailBack = Utils.findRequiredViewAsType(source, R.id.picthread_detail_back, "field 'picthreadDetailBack'", RelativeLayout.class);
    target.picthreadDetailTitle = Utils.findRequiredViewAsType(source, R.id.picthread_detail_title, "field 'picthreadDetailTitle'", TextView.class);
    target.picthreadDetailDelete = Utils.findRequiredViewAsType(source, R.id.picthread_detail_delete, "field 'picthreadDetailDelete'", RelativeLayout.class);
    target.picthreadDetailHeader = Utils.findRequiredViewAsType(source, R.id.picthread_detail_header, "field 'picthreadDetailHeader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FabuPicDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPicthreadDetail = null;
    target.picthreadDetailBack = null;
    target.picthreadDetailTitle = null;
    target.picthreadDetailDelete = null;
    target.picthreadDetailHeader = null;
  }
}
