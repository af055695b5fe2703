/*
 * Connects the views of ZhuYeFriZoneActivity's layout to its fields, and later disconnects them.
 * The constructor looks up each id under a root view and writes the typed view into the activity.
 * unbind drops those references and this object's link to the activity. Each step is meant to run
 * once, constructor first.
 */
package com.obmerel.achat.activity.DiscoverActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obmerel.achat.R;

public class ZhuYeFriZoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private ZhuYeFriZoneActivity target;

  public ZhuYeFriZoneActivity_ViewBinding(ZhuYeFriZoneActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window; the layout must already be set on it.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuYeFriZoneActivity_ViewBinding(ZhuYeFriZoneActivity target, View source) {
    this.target = target;

    // Each lookup throws instead of returning null if the id is absent or the view is not of the
    // given class; the quoted string names the field in that error.
    target.srlZhuyeFrizone = Utils.findRequiredViewAsType(source, R.id.srl_zhuye_frizone, "field 'srlZhuyeFrizone'", SmartRefreshLayout.class);
    target.rvZhuyeFrizone = Utils.findRequiredViewAsType(source, R.id.rv_zhuye_frizone, "field 'rvZhuyeFrizone'", RecyclerView.class);
    target.zhuyeFrizoneHeadercontainer = Utils.findRequiredViewAsType(source, R.id.zhuye_frizone_headercontainer, "field 'zhuyeFrizoneHeadercontainer'", RelativeLayout.class);
    target.zhuyeFrizoneHeadercontainerAlpha = Utils.findRequiredViewAsType(source, R.id.zhuye_frizone_headercontainer_alpha, "field 'zhuyeFrizoneHeadercontainerAlpha'", RelativeLayout.class);
    target.zhuyeFrizoneHeaderBack = Utils.findRequiredViewAsType(source, R.id.zhuye_frizone_header_back, "field 'zhuyeFrizoneHeaderBack'", RelativeLayout.class);
    target.zhuyeFrizoneHeaderTitle = Utils.findRequiredViewAsType(source, R.id.zhuye_frizone_header_title, "field 'zhuyeFrizoneHeaderTitle'", TextView.class);
    target.zhuyeFrizoneHeaderBackIcon = Utils.findRequiredViewAsType(source, R.id.zhuye_frizone_header_back_icon, "field 'zhuyeFrizoneHeaderBackIcon'", ImageView.class);
    target.mymessageReddot = Utils.findRequiredViewAsType(source, R.id.mymessage_reddot, "field 'mymessageReddot'", ImageView.class);
    target.mymessageIcon = Utils.findRequiredViewAsType(source, R.id.mymessage_icon, "field 'mymessageIcon'", ImageView.class);
    target.zhuyeFrizoneMymessage = Utils.findRequiredViewAsType(source, R.id.zhuye_frizone_mymessage, "field 'zhuyeFrizoneMymessage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ZhuYeFriZoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlZhuyeFrizone = null;
    target.rvZhuyeFrizone = null;
    target.zhuyeFrizoneHeadercontainer = null;
    target.zhuyeFrizoneHeadercontainerAlpha = null;
    target.zhuyeFrizoneHeaderBack = null;
    target.zhuyeFrizoneHeaderTitle = null;
    target.zhuyeFrizoneHeaderBackIcon = null;
    target.mymessageReddot = null;
    target.mymessageIcon = null;
    target.zhuyeFrizoneMymessage = null;
  }
}
