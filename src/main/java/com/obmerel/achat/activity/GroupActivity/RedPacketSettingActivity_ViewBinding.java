/*
 * Looks up the three Switch views of RedPacketSettingActivity by id and assigns them to its
 * fields, searching the window's decor view when no other root is given. A missing id, or a view
 * of another type, makes the lookup fail. unbind clears those fields and drops the activity
 * reference.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class RedPacketSettingActivity_ViewBinding implements Unbinder {
  private RedPacketSettingActivity target;

  public RedPacketSettingActivity_ViewBinding(RedPacketSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketSettingActivity_ViewBinding(RedPacketSettingActivity target, View source) {
    this.target = target;

    target.allseeSwitch = Utils.findRequiredViewAsType(source, R.id.allsee_switch, "field 'allseeSwitch'", Switch.class);
    target.publicSwitch = Utils.findRequiredViewAsType(source, R.id.public_switch, "field 'publicSwitch'", Switch.class);
    target.forbiddenSwitch = Utils.findRequiredViewAsType(source, R.id.forbidden_switch, "field 'forbiddenSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    RedPacketSettingActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allseeSwitch = null;
    target.publicSwitch = null;
    target.forbiddenSwitch = null;
  }
}
