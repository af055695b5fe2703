/*
 * Connects InviteReqActivity's eleven @BindView fields to views found by id, and later releases
 * them. The one-argument constructor searches the activity's decor view, the two-argument one any
 * root it is given. Every lookup is required, so a missing id or a view of another class throws at
 * bind time. unbind clears target first and only then nulls every field, so a second call throws
 * IllegalStateException instead of quietly doing nothing.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class InviteReqActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind; null means already unbound, which is the state
   * unbind checks.
   */
  private InviteReqActivity target;

  @UiThread
  public InviteReqActivity_ViewBinding(InviteReqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteReqActivity_ViewBinding(InviteReqActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception message raised when the id is absent
    // or the view has a different type.
    target.userinfoContainer = Utils.findRequiredViewAsType(source, R.id.userinfo_container, "field 'userinfoContainer'", RelativeLayout.class);
    target.invitereqdetAvatar = Utils.findRequiredViewAsType(source, R.id.invitereqdet_avatar, "field 'invitereqdetAvatar'", ImageView.class);
    target.invitereqdetNickname = Utils.findRequiredViewAsType(source, R.id.invitereqdet_nickname, "field 'invitereqdetNickname'", TextView.class);
    target.invitereqdetUsername = Utils.findRequiredViewAsType(source, R.id.invitereqdet_username, "field 'invitereqdetUsername'", TextView.class);
    target.invitereqdetContent = Utils.findRequiredViewAsType(source, R.id.invitereqdet_content, "field 'invitereqdetContent'", TextView.class);
    target.invitereqdetVertifymsg = Utils.findRequiredViewAsType(source, R.id.invitereqdet_vertifymsg, "field 'invitereqdetVertifymsg'", TextView.class);
    target.invitereqdetTip = Utils.findRequiredViewAsType(source, R.id.invitereqdet_tip, "field 'invitereqdetTip'", TextView.class);
    target.manageBtn = Utils.findRequiredViewAsType(source, R.id.manage_btn, "field 'manageBtn'", LinearLayout.class);
    target.refuseBtn = Utils.findRequiredViewAsType(source, R.id.refuse_btn, "field 'refuseBtn'", ImageView.class);
    target.aggreeBtn = Utils.findRequiredViewAsType(source, R.id.aggree_btn, "field 'aggreeBtn'", ImageView.class);
    target.isacceptTip = Utils.findRequiredViewAsType(source, R.id.isaccept_tip, "field 'isacceptTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteReqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userinfoContainer = null;
    target.invitereqdetAvatar = null;
    target.invitereqdetNickname = null;
    target.invitereqdetUsername = null;
    target.invitereqdetContent = null;
    target.invitereqdetVertifymsg = null;
    target.invitereqdetTip = null;
    target.manageBtn = null;
    target.refuseBtn = null;
    target.aggreeBtn = null;
    target.isacceptTip = null;
  }
}
