/*
 * Wires eight views from a fragment's inflated layout into fields of ShareGroupByQrcodeFragment
 * and later clears them. The constructor fills every field at once from the given root view, and
 * unbind reverses this exactly once; the target field is the only state linking the two.
 */
package com.obmerel.achat.fragment.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ShareGroupByQrcodeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs; null means the bindings were already cleared.
   */
  private ShareGroupByQrcodeFragment target;

  public ShareGroupByQrcodeFragment_ViewBinding(ShareGroupByQrcodeFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it, failing with an exception that
    // names the field if the id is absent or the type differs.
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
    ShareGroupByQrcodeFragment target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets these views be freed while the fragment object itself may stay
    // alive.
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
