/*
 * Attaches every view field of GroupInfoDetailActivity to the matching view in its layout, then
 * lets the activity drop them all through unbind. Lookups run in a fixed order under one root
 * view, each checked against the widget class its field expects, with groupinfoPlaceholder the one
 * view taken without a type check. The object holds the activity between binding and unbind;
 * clearing that reference is what makes a repeated unbind throw instead of running twice.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it to find the fields to clear and then
   * sets it to null.
   */
  private GroupInfoDetailActivity target;

  public GroupInfoDetailActivity_ViewBinding(GroupInfoDetailActivity target) {
    // Lookups search the whole window's view tree from the decor view; the activity's content must
    // be set before this runs, or the first required id is not found.
    this(target, target.getWindow().getDecorView());
  }

  public GroupInfoDetailActivity_ViewBinding(GroupInfoDetailActivity target, View source) {
    this.target = target;

    // The same id can map to different widget classes in different activities; here
    // mainbody_container must be a RelativeLayout, and a layout that declares another type makes
    // the check throw IllegalStateException instead of handing back a wrongly typed view.
    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", RelativeLayout.class);
    target.channeleditFinish = Utils.findRequiredViewAsType(source, R.id.channeledit_finish, "field 'channeleditFinish'", RelativeLayout.class);
    target.groupInfoAvatar = Utils.findRequiredViewAsType(source, R.id.group_info_avatar, "field 'groupInfoAvatar'", ImageView.class);
    target.groupInfoName = Utils.findRequiredViewAsType(source, R.id.group_info_name, "field 'groupInfoName'", TextView.class);
    target.groupInfoNumber = Utils.findRequiredViewAsType(source, R.id.group_info_number, "field 'groupInfoNumber'", TextView.class);
    target.groupInfoLocParent = Utils.findRequiredViewAsType(source, R.id.group_info_loc_parent, "field 'groupInfoLocParent'", RelativeLayout.class);
    target.groupInfoLoc = Utils.findRequiredViewAsType(source, R.id.group_info_loc, "field 'groupInfoLoc'", TextView.class);
    target.groupInfoIntro = Utils.findRequiredViewAsType(source, R.id.group_info_intro, "field 'groupInfoIntro'", TextView.class);
    target.groupInfoTagParent = Utils.findRequiredViewAsType(source, R.id.group_info_tag_parent, "field 'groupInfoTagParent'", RelativeLayout.class);
    target.groupInfoTag = Utils.findRequiredViewAsType(source, R.id.group_info_tag, "field 'groupInfoTag'", LinearLayout.class);
    target.groupInfoShare = Utils.findRequiredViewAsType(source, R.id.group_info_share, "field 'groupInfoShare'", TextView.class);
    target.groupInfoSendmsg = Utils.findRequiredViewAsType(source, R.id.group_info_sendmsg, "field 'groupInfoSendmsg'", TextView.class);
    target.groupInfoIntroParent = Utils.findRequiredViewAsType(source, R.id.group_info_intro_parent, "field 'groupInfoIntroParent'", LinearLayout.class);
    target.dazhaohuAdv = Utils.findRequiredViewAsType(source, R.id.dazhaohu_adv, "field 'dazhaohuAdv'", FrameLayout.class);
    target.svChild = Utils.findRequiredViewAsType(source, R.id.sv_child, "field 'svChild'", LinearLayout.class);
    // Both the hasin and hasnotin containers are required, so the layout must declare each of them
    // for binding to succeed, whichever one is visible.
    target.groupInfoHasin = Utils.findRequiredViewAsType(source, R.id.group_info_hasin, "field 'groupInfoHasin'", LinearLayout.class);
    target.groupInfoHasnotin = Utils.findRequiredViewAsType(source, R.id.group_info_hasnotin, "field 'groupInfoHasnotin'", LinearLayout.class);
    target.groupInfoRequestadd = Utils.findRequiredViewAsType(source, R.id.group_info_requestadd, "field 'groupInfoRequestadd'", TextView.class);
    target.groupinviteState = Utils.findRequiredViewAsType(source, R.id.groupinvite_state, "field 'groupinviteState'", TextView.class);
    target.groupinviteBtn = Utils.findRequiredViewAsType(source, R.id.groupinvite_btn, "field 'groupinviteBtn'", RelativeLayout.class);
    target.llExpire = Utils.findRequiredViewAsType(source, R.id.ll_expire, "field 'llExpire'", RelativeLayout.class);
    target.groupinviteAccept = Utils.findRequiredViewAsType(source, R.id.groupinvite_accept, "field 'groupinviteAccept'", TextView.class);
    target.groupInfoFrominvite = Utils.findRequiredViewAsType(source, R.id.group_info_frominvite, "field 'groupInfoFrominvite'", LinearLayout.class);
    target.groupInfoFromqrcode = Utils.findRequiredViewAsType(source, R.id.group_info_fromqrcode, "field 'groupInfoFromqrcode'", LinearLayout.class);
    target.joingroupBtn = Utils.findRequiredViewAsType(source, R.id.joingroup_btn, "field 'joingroupBtn'", TextView.class);
    target.joingroupWarning = Utils.findRequiredViewAsType(source, R.id.joingroup_warning, "field 'joingroupWarning'", LinearLayout.class);
    target.joingroupTip = Utils.findRequiredViewAsType(source, R.id.joingroup_tip, "field 'joingroupTip'", TextView.class);
    target.joingroupTipContainer = Utils.findRequiredViewAsType(source, R.id.joingroup_tip_container, "field 'joingroupTipContainer'", RelativeLayout.class);
    target.joingroupAccept = Utils.findRequiredViewAsType(source, R.id.joingroup_accept, "field 'joingroupAccept'", TextView.class);
    target.rlGroupinfoTitlebar = Utils.findRequiredViewAsType(source, R.id.rl_groupinfo_titlebar, "field 'rlGroupinfoTitlebar'", RelativeLayout.class);
    // svParent is the one field here checked as a ScrollView; changing that element in the layout
    // to another widget breaks binding at this step.
    target.svParent = Utils.findRequiredViewAsType(source, R.id.sv_parent, "field 'svParent'", ScrollView.class);
    target.svParentChild = Utils.findRequiredViewAsType(source, R.id.sv_parent_child, "field 'svParentChild'", LinearLayout.class);
    // findRequiredView only checks that the id exists and returns a plain View, so any widget type
    // at this id binds; a missing id still throws.
    target.groupinfoPlaceholder = Utils.findRequiredView(source, R.id.groupinfo_placeholder, "field 'groupinfoPlaceholder'");
  }

  @Override
  public void unbind() {
    GroupInfoDetailActivity target = this.target;
    // A null target means unbind already ran on this object; the exception stops a second pass
    // over the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor, including the untyped placeholder, is cleared in turn,
    // so the activity keeps no reference to the old view tree.
    target.mainbodyContainer = null;
    target.channeleditFinish = null;
    target.groupInfoAvatar = null;
    target.groupInfoName = null;
    target.groupInfoNumber = null;
    target.groupInfoLocParent = null;
    target.groupInfoLoc = null;
    target.groupInfoIntro = null;
    target.groupInfoTagParent = null;
    target.groupInfoTag = null;
    target.groupInfoShare = null;
    target.groupInfoSendmsg = null;
    target.groupInfoIntroParent = null;
    target.dazhaohuAdv = null;
    target.svChild = null;
    target.groupInfoHasin = null;
    target.groupInfoHasnotin = null;
    target.groupInfoRequestadd = null;
    target.groupinviteState = null;
    target.groupinviteBtn = null;
    target.llExpire = null;
    target.groupinviteAccept = null;
    target.groupInfoFrominvite = null;
    target.groupInfoFromqrcode = null;
    target.joingroupBtn = null;
    target.joingroupWarning = null;
    target.joingroupTip = null;
    target.joingroupTipContainer = null;
    target.joingroupAccept = null;
    target.rlGroupinfoTitlebar = null;
    target.svParent = null;
    target.svParentChild = null;
    target.groupinfoPlaceholder = null;
  }
}
