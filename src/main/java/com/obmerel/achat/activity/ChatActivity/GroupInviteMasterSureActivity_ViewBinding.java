/*
 * Binds the eight views of a group-invite confirmation screen to the matching fields of its
 * activity and clears them again. The constructor looks each view up by id inside a source view
 * and stores it in the activity field. unbind() hands the activity's view fields back as null and
 * forgets the activity. The binding can be unbound only once; a second call throws.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;

public class GroupInviteMasterSureActivity_ViewBinding implements Unbinder {
  private GroupInviteMasterSureActivity target;

  @UiThread
  public GroupInviteMasterSureActivity_ViewBinding(GroupInviteMasterSureActivity target) {
    // With no explicit source, views are looked up in the activity window's decor view, so this
    // must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInviteMasterSureActivity_ViewBinding(GroupInviteMasterSureActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // is used in that error message.
    target.groupinviteAvatar = Utils.findRequiredViewAsType(source, R.id.groupinvite_avatar, "field 'groupinviteAvatar'", SimpleDraweeView.class);
    target.groupinviteName = Utils.findRequiredViewAsType(source, R.id.groupinvite_name, "field 'groupinviteName'", TextView.class);
    target.groupinviteNum = Utils.findRequiredViewAsType(source, R.id.groupinvite_num, "field 'groupinviteNum'", TextView.class);
    target.groupinviteReason = Utils.findRequiredViewAsType(source, R.id.groupinvite_reason, "field 'groupinviteReason'", TextView.class);
    target.rvGroupinvite = Utils.findRequiredViewAsType(source, R.id.rv_groupinvite, "field 'rvGroupinvite'", RecyclerView.class);
    target.groupinviteSurebtn = Utils.findRequiredViewAsType(source, R.id.groupinvite_surebtn, "field 'groupinviteSurebtn'", ImageView.class);
    target.rl_noexpire = Utils.findRequiredViewAsType(source, R.id.rl_noexpire, "field 'rl_noexpire'", RelativeLayout.class);
    target.llExpire = Utils.findRequiredViewAsType(source, R.id.ll_expire, "field 'llExpire'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInviteMasterSureActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails at this check instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupinviteAvatar = null;
    target.groupinviteName = null;
    target.groupinviteNum = null;
    target.groupinviteReason = null;
    target.rvGroupinvite = null;
    target.groupinviteSurebtn = null;
    target.rl_noexpire = null;
    target.llExpire = null;
  }
}
