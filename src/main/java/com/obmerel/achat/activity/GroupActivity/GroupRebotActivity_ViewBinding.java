/*
 * Looks up sixteen views of GroupRebotActivity by id under a root view and stores them in its
 * fields, then nulls the same fields in unbind. Fifteen are cast to a declared widget class, while
 * groupRobotDivider is fetched with findRequiredView and kept as a plain View. Any missing id or
 * type mismatch throws during construction, so the layout must provide every one of them.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupRebotActivity_ViewBinding implements Unbinder {
  private GroupRebotActivity target;

  public GroupRebotActivity_ViewBinding(GroupRebotActivity target) {
    // The search starts from the window decor view, so this constructor must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupRebotActivity_ViewBinding(GroupRebotActivity target, View source) {
    this.target = target;

    // Fields are assigned directly, so each name and type here must match its declaration in
    // GroupRebotActivity exactly.
    target.groupRebotApidoc = Utils.findRequiredViewAsType(source, R.id.group_rebot_apidoc, "field 'groupRebotApidoc'", TextView.class);
    target.groupRebotAddbtn = Utils.findRequiredViewAsType(source, R.id.group_rebot_addbtn, "field 'groupRebotAddbtn'", LinearLayout.class);
    target.groupRobotAvatarparent = Utils.findRequiredViewAsType(source, R.id.group_robot_avatarparent, "field 'groupRobotAvatarparent'", RelativeLayout.class);
    target.groupRobotAvatar = Utils.findRequiredViewAsType(source, R.id.group_robot_avatar, "field 'groupRobotAvatar'", ImageView.class);
    target.groupRobotAvataredit = Utils.findRequiredViewAsType(source, R.id.group_robot_avataredit, "field 'groupRobotAvataredit'", ImageView.class);
    target.groupRobotName = Utils.findRequiredViewAsType(source, R.id.group_robot_name, "field 'groupRobotName'", TextView.class);
    target.groupRobotNameedit = Utils.findRequiredViewAsType(source, R.id.group_robot_nameedit, "field 'groupRobotNameedit'", ImageView.class);
    target.groupRobotApiinfo = Utils.findRequiredViewAsType(source, R.id.group_robot_apiinfo, "field 'groupRobotApiinfo'", LinearLayout.class);
    target.groupRobotNumber = Utils.findRequiredViewAsType(source, R.id.group_robot_number, "field 'groupRobotNumber'", TextView.class);
    target.groupRobotSecret = Utils.findRequiredViewAsType(source, R.id.group_robot_secret, "field 'groupRobotSecret'", TextView.class);
    target.groupRobotResetbtn = Utils.findRequiredViewAsType(source, R.id.group_robot_resetbtn, "field 'groupRobotResetbtn'", TextView.class);
    target.groupRobotCopyapiifno = Utils.findRequiredViewAsType(source, R.id.group_robot_copyapiifno, "field 'groupRobotCopyapiifno'", TextView.class);
    target.groupRebotDelbtnparent = Utils.findRequiredViewAsType(source, R.id.group_rebot_delbtnparent, "field 'groupRebotDelbtnparent'", RelativeLayout.class);
    target.groupRebotDelbtn = Utils.findRequiredViewAsType(source, R.id.group_rebot_delbtn, "field 'groupRebotDelbtn'", TextView.class);
    target.groupRobotNameparent = Utils.findRequiredViewAsType(source, R.id.group_robot_nameparent, "field 'groupRobotNameparent'", LinearLayout.class);
    // findRequiredView only checks that the id exists and does no cast, so the divider may be any
    // View subclass.
    target.groupRobotDivider = Utils.findRequiredView(source, R.id.group_robot_divider, "field 'groupRobotDivider'");
  }

  @Override
  public void unbind() {
    GroupRebotActivity target = this.target;
    // Once target is cleared, a second unbind throws IllegalStateException rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound, releasing all sixteen views.
    target.groupRebotApidoc = null;
    target.groupRebotAddbtn = null;
    target.groupRobotAvatarparent = null;
    target.groupRobotAvatar = null;
    target.groupRobotAvataredit = null;
    target.groupRobotName = null;
    target.groupRobotNameedit = null;
    target.groupRobotApiinfo = null;
    target.groupRobotNumber = null;
    target.groupRobotSecret = null;
    target.groupRobotResetbtn = null;
    target.groupRobotCopyapiifno = null;
    target.groupRebotDelbtnparent = null;
    target.groupRebotDelbtn = null;
    target.groupRobotNameparent = null;
    target.groupRobotDivider = null;
  }
}
