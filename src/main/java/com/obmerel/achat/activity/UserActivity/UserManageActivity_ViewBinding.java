/*
 * Binds UserManageActivity's fields to twelve views found by id under a root view, then clears
 * them on unbind. Three of the fields are typed Switch, and the rest are RelativeLayout, TextView
 * or LinearLayout. Every lookup must succeed for construction to finish. One binding object serves
 * one bind and one unbind, in that order.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class UserManageActivity_ViewBinding implements Unbinder {
  private UserManageActivity target;

  /**
   * Roots the search at the window's decor view, which only contains these ids once the activity's
   * layout has been set.
   */
  public UserManageActivity_ViewBinding(UserManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserManageActivity_ViewBinding(UserManageActivity target, View source) {
    this.target = target;

    target.usermanageSetmark = Utils.findRequiredViewAsType(source, R.id.usermanage_setmark, "field 'usermanageSetmark'", RelativeLayout.class);
    target.usermanageSetmarkTitle = Utils.findRequiredViewAsType(source, R.id.usermanage_setmark_title, "field 'usermanageSetmarkTitle'", TextView.class);
    // These three Switch lookups use android.widget.Switch, so a SwitchCompat or other toggle
    // under the same ids would not pass the type check and construction would throw.
    target.usermanageZoneForbidme = Utils.findRequiredViewAsType(source, R.id.usermanage_zone_forbidme, "field 'usermanageZoneForbidme'", Switch.class);
    target.usermanageZoneForbidit = Utils.findRequiredViewAsType(source, R.id.usermanage_zone_forbidit, "field 'usermanageZoneForbidit'", Switch.class);
    target.usermanageShare = Utils.findRequiredViewAsType(source, R.id.usermanage_share, "field 'usermanageShare'", RelativeLayout.class);
    target.usermanageBlacklistAddTitle = Utils.findRequiredViewAsType(source, R.id.usermanage_blacklist_add_title, "field 'usermanageBlacklistAddTitle'", TextView.class);
    target.usermanageBlacklistAddContainer = Utils.findRequiredViewAsType(source, R.id.usermanage_blacklist_add_container, "field 'usermanageBlacklistAddContainer'", RelativeLayout.class);
    target.usermanageDelfri = Utils.findRequiredViewAsType(source, R.id.usermanage_delfri, "field 'usermanageDelfri'", TextView.class);
    target.usermanageJubao = Utils.findRequiredViewAsType(source, R.id.usermanage_jubao, "field 'usermanageJubao'", RelativeLayout.class);
    target.usermanageBlacklistAdd = Utils.findRequiredViewAsType(source, R.id.usermanage_blacklist_add, "field 'usermanageBlacklistAdd'", Switch.class);
    target.userManageMe = Utils.findRequiredViewAsType(source, R.id.user_manage_me, "field 'userManageMe'", LinearLayout.class);
    target.usermanageRemovegroup = Utils.findRequiredViewAsType(source, R.id.usermanage_removegroup, "field 'usermanageRemovegroup'", TextView.class);
  }

  @Override
  public void unbind() {
    // Taking the field into a local and nulling it before the clearing below makes any repeated
    // unbind throw IllegalStateException instead of running again.
    UserManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, each of the twelve fields in the activity is null, so code that still reads them
    // after unbind gets null.
    target.usermanageSetmark = null;
    target.usermanageSetmarkTitle = null;
    target.usermanageZoneForbidme = null;
    target.usermanageZoneForbidit = null;
    target.usermanageShare = null;
    target.usermanageBlacklistAddTitle = null;
    target.usermanageBlacklistAddContainer = null;
    target.usermanageDelfri = null;
    target.usermanageJubao = null;
    target.usermanageBlacklistAdd = null;
    target.userManageMe = null;
    target.usermanageRemovegroup = null;
  }
}
