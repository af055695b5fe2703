/*
 * Assigns ten views of GroupQrcodeNewActivity to its fields by looking up their ids under a root
 * view, and clears them again in unbind. Each lookup fails hard when a view is absent or is of
 * another type, so the layout must contain all ten with the expected classes.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupQrcodeNewActivity_ViewBinding implements Unbinder {
  private GroupQrcodeNewActivity target;

  public GroupQrcodeNewActivity_ViewBinding(GroupQrcodeNewActivity target) {
    // The window decor view is used as the search root, and it holds these views only after the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupQrcodeNewActivity_ViewBinding(GroupQrcodeNewActivity target, View source) {
    this.target = target;

    target.mainbodyContainer = Utils.findRequiredViewAsType(source, R.id.mainbody_container, "field 'mainbodyContainer'", LinearLayout.class);
    // The toolbar id comes from the io.rong.imkit resource class, not the app's own R, so a view
    // with that library id must exist in this screen's hierarchy.
    target.tvBarToolbar = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_bar_toolbar, "field 'tvBarToolbar'", Toolbar.class);
    target.groupQrcodeAvatar = Utils.findRequiredViewAsType(source, R.id.group_qrcode_avatar, "field 'groupQrcodeAvatar'", ImageView.class);
    target.groupQrcodeName = Utils.findRequiredViewAsType(source, R.id.group_qrcode_name, "field 'groupQrcodeName'", TextView.class);
    target.groupQrcodeNum = Utils.findRequiredViewAsType(source, R.id.group_qrcode_num, "field 'groupQrcodeNum'", TextView.class);
    target.groupQrcodeQrcode = Utils.findRequiredViewAsType(source, R.id.group_qrcode_qrcode, "field 'groupQrcodeQrcode'", ImageView.class);
    target.groupQrcodeShare = Utils.findRequiredViewAsType(source, R.id.group_qrcode_share, "field 'groupQrcodeShare'", TextView.class);
    target.groupQrcodeSendmsg = Utils.findRequiredViewAsType(source, R.id.group_qrcode_sendmsg, "field 'groupQrcodeSendmsg'", TextView.class);
    target.qrCodeReopen = Utils.findRequiredViewAsType(source, R.id.qr_code_reopen, "field 'qrCodeReopen'", ImageView.class);
    target.qrCodeClose = Utils.findRequiredViewAsType(source, R.id.qr_code_close, "field 'qrCodeClose'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupQrcodeNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the null check and throws
    // instead of touching the activity again.
    this.target = null;

    // Every field bound in the constructor is nulled, so the activity no longer holds references
    // to its views.
    target.mainbodyContainer = null;
    target.tvBarToolbar = null;
    target.groupQrcodeAvatar = null;
    target.groupQrcodeName = null;
    target.groupQrcodeNum = null;
    target.groupQrcodeQrcode = null;
    target.groupQrcodeShare = null;
    target.groupQrcodeSendmsg = null;
    target.qrCodeReopen = null;
    target.qrCodeClose = null;
  }
}
