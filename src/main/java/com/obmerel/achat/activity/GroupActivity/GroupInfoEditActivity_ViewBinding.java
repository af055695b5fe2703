/*
 * Binds GroupInfoEditActivity's view fields to its layout ids and clears them again in unbind. The
 * two-argument constructor does the lookups under a given root, checking each view against its
 * field's type; the one-argument form roots them at the activity window. A binding is single-use:
 * after unbind its target is null and a second unbind throws.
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

public class GroupInfoEditActivity_ViewBinding implements Unbinder {
  private GroupInfoEditActivity target;

  public GroupInfoEditActivity_ViewBinding(GroupInfoEditActivity target) {
    // Delegates with the decor view as root, so it must run once the activity's content view is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public GroupInfoEditActivity_ViewBinding(GroupInfoEditActivity target, View source) {
    this.target = target;

    // mainbody_container is taken as a LinearLayout here; a layout declaring another type there,
    // or lacking the id, makes this first lookup throw IllegalStateException and no later field is
    // bound.
    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
    target.groupInfoSubmit = Utils.findRequiredViewAsType(source, R.id.group_info_submit, "field 'groupInfoSubmit'", RelativeLayout.class);
    target.groupInfoSubmitTxt = Utils.findRequiredViewAsType(source, R.id.group_info_submit_txt, "field 'groupInfoSubmitTxt'", TextView.class);
    target.groupInfoAvatar = Utils.findRequiredViewAsType(source, R.id.group_info_avatar, "field 'groupInfoAvatar'", ImageView.class);
    target.groupInfoName = Utils.findRequiredViewAsType(source, R.id.group_info_name, "field 'groupInfoName'", TextView.class);
    target.groupInfoLoc = Utils.findRequiredViewAsType(source, R.id.group_info_loc, "field 'groupInfoLoc'", TextView.class);
    target.groupInfoTag = Utils.findRequiredViewAsType(source, R.id.group_info_tag, "field 'groupInfoTag'", LinearLayout.class);
    target.groupInfoIntro = Utils.findRequiredViewAsType(source, R.id.group_info_intro, "field 'groupInfoIntro'", TextView.class);
    target.groupInfoAvatarParent = Utils.findRequiredViewAsType(source, R.id.group_info_avatar_parent, "field 'groupInfoAvatarParent'", RelativeLayout.class);
    target.groupInfoNameParent = Utils.findRequiredViewAsType(source, R.id.group_info_name_parent, "field 'groupInfoNameParent'", RelativeLayout.class);
    target.groupInfoLocParent = Utils.findRequiredViewAsType(source, R.id.group_info_loc_parent, "field 'groupInfoLocParent'", RelativeLayout.class);
    target.groupInfoTagParent = Utils.findRequiredViewAsType(source, R.id.group_info_tag_parent, "field 'groupInfoTagParent'", RelativeLayout.class);
    target.groupInfoIntroParent = Utils.findRequiredViewAsType(source, R.id.group_info_intro_parent, "field 'groupInfoIntroParent'", LinearLayout.class);
    target.groupTagNone = Utils.findRequiredViewAsType(source, R.id.group_tag_none, "field 'groupTagNone'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupInfoEditActivity target = this.target;
    // Guards against a repeated unbind: the first call leaves target null, so the next one fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor filled is set back to null, leaving the activity without
    // references to the old views.
    target.mainbodyContainer = null;
    target.groupInfoSubmit = null;
    target.groupInfoSubmitTxt = null;
    target.groupInfoAvatar = null;
    target.groupInfoName = null;
    target.groupInfoLoc = null;
    target.groupInfoTag = null;
    target.groupInfoIntro = null;
    target.groupInfoAvatarParent = null;
    target.groupInfoNameParent = null;
    target.groupInfoLocParent = null;
    target.groupInfoTagParent = null;
    target.groupInfoIntroParent = null;
    target.groupTagNone = null;
  }
}
