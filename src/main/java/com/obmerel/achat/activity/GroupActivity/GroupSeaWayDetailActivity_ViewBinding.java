/*
 * Binds four views of GroupSeaWayDetailActivity by id from a root view into its fields, and nulls
 * them again on unbind. Each lookup throws when its id is missing or has the wrong type. A second
 * unbind throws, because the activity reference is already cleared.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupSeaWayDetailActivity_ViewBinding implements Unbinder {
  private GroupSeaWayDetailActivity target;

  public GroupSeaWayDetailActivity_ViewBinding(GroupSeaWayDetailActivity target) {
    // The decor view serves as the root, so the activity's layout must already be set for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public GroupSeaWayDetailActivity_ViewBinding(GroupSeaWayDetailActivity target, View source) {
    this.target = target;

    target.swGroupseaway = Utils.findRequiredViewAsType(source, R.id.sw_groupseaway, "field 'swGroupseaway'", Switch.class);
    target.groupaddwayContainer = Utils.findRequiredViewAsType(source, R.id.groupaddway_container, "field 'groupaddwayContainer'", RelativeLayout.class);
    target.groupaddwayTitle = Utils.findRequiredViewAsType(source, R.id.groupaddway_title, "field 'groupaddwayTitle'", TextView.class);
    target.groupaddwayTip = Utils.findRequiredViewAsType(source, R.id.groupaddway_tip, "field 'groupaddwayTip'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupSeaWayDetailActivity target = this.target;
    // Detects a repeated unbind through the cleared reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swGroupseaway = null;
    target.groupaddwayContainer = null;
    target.groupaddwayTitle = null;
    target.groupaddwayTip = null;
  }
}
