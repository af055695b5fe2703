/*
 * Connects the five view fields of DisableGroupActivity to their layout views and clears them
 * again on unbind. The one-argument constructor searches from the window's decor view; the
 * two-argument constructor looks up each id under the given root, failing if a view is missing or
 * has the wrong type. unbind nulls every field and can run only once.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.obmerel.achat.R;

public class DisableGroupActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private DisableGroupActivity target;

  @UiThread
  public DisableGroupActivity_ViewBinding(DisableGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisableGroupActivity_ViewBinding(DisableGroupActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or has a
    // different type.
    target.rvDisablegroup = Utils.findRequiredViewAsType(source, R.id.rv_disablegroup, "field 'rvDisablegroup'", RecyclerView.class);
    target.disablegroupSlidebar = Utils.findRequiredViewAsType(source, R.id.disablegroup_slidebar, "field 'disablegroupSlidebar'", WaveSideBar.class);
    target.disablegroupAllselicon = Utils.findRequiredViewAsType(source, R.id.disablegroup_allselicon, "field 'disablegroupAllselicon'", ImageView.class);
    target.disablegroupAllselcontainer = Utils.findRequiredViewAsType(source, R.id.disablegroup_allselcontainer, "field 'disablegroupAllselcontainer'", RelativeLayout.class);
    target.disablegroupFinishbtn = Utils.findRequiredViewAsType(source, R.id.disablegroup_finishbtn, "field 'disablegroupFinishbtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisableGroupActivity target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDisablegroup = null;
    target.disablegroupSlidebar = null;
    target.disablegroupAllselicon = null;
    target.disablegroupAllselcontainer = null;
    target.disablegroupFinishbtn = null;
  }
}
