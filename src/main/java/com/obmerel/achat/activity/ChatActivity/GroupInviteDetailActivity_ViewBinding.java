/*
 * ButterKnife binding for GroupInviteDetailActivity: the constructor finds eight views by id in
 * the activity's decor view, or in a given root, and assigns them to the activity's fields. unbind
 * clears each of those fields and drops the target. Clearing a field here only removes the
 * reference; the views themselves are not changed.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;

public class GroupInviteDetailActivity_ViewBinding implements Unbinder {
  private GroupInviteDetailActivity target;

  @UiThread
  public GroupInviteDetailActivity_ViewBinding(GroupInviteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInviteDetailActivity_ViewBinding(GroupInviteDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the source view or has another view
    // type. The string argument names the field in that error message.
    target.llExpire = Utils.findRequiredViewAsType(source, R.id.ll_expire, "field 'llExpire'", LinearLayout.class);
    target.groupAvatar = Utils.findRequiredViewAsType(source, R.id.group_avatar, "field 'groupAvatar'", SimpleDraweeView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupMembernum = Utils.findRequiredViewAsType(source, R.id.group_membernum, "field 'groupMembernum'", TextView.class);
    target.groupinviteState = Utils.findRequiredViewAsType(source, R.id.groupinvite_state, "field 'groupinviteState'", TextView.class);
    // groupinviteBtn is typed as a RelativeLayout, and rlNoexpire below as a LinearLayout, so the
    // fields declared in the activity must use these types.
    target.groupinviteBtn = Utils.findRequiredViewAsType(source, R.id.groupinvite_btn, "field 'groupinviteBtn'", RelativeLayout.class);
    target.rlNoexpire = Utils.findRequiredViewAsType(source, R.id.rl_noexpire, "field 'rlNoexpire'", LinearLayout.class);
    target.groupinviteAccept = Utils.findRequiredViewAsType(source, R.id.groupinvite_accept, "field 'groupinviteAccept'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInviteDetailActivity target = this.target;
    // The target is cleared first, so a second unbind call fails here rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llExpire = null;
    target.groupAvatar = null;
    target.groupName = null;
    target.groupMembernum = null;
    target.groupinviteState = null;
    target.groupinviteBtn = null;
    target.rlNoexpire = null;
    target.groupinviteAccept = null;
  }
}
