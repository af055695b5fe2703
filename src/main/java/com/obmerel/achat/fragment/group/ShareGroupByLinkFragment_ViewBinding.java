/*
 * Binds ShareGroupByLinkFragment's eight annotated fields to views in the inflated layout, and
 * nulls them all again on unbind.
 */
package com.obmerel.achat.fragment.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ShareGroupByLinkFragment_ViewBinding implements Unbinder {
  private ShareGroupByLinkFragment target;

  public ShareGroupByLinkFragment_ViewBinding(ShareGroupByLinkFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the id is missing from the layout
    // or the view has another type.
    target.groupQrcodeAvatar = Utils.findRequiredViewAsType(source, R.id.group_qrcode_avatar, "field 'groupQrcodeAvatar'", ImageView.class);
    target.groupQrcodeName = Utils.findRequiredViewAsType(source, R.id.group_qrcode_name, "field 'groupQrcodeName'", TextView.class);
    target.groupQrcodeNum = Utils.findRequiredViewAsType(source, R.id.group_qrcode_num, "field 'groupQrcodeNum'", TextView.class);
    target.groupQrcodeShare = Utils.findRequiredViewAsType(source, R.id.group_qrcode_share, "field 'groupQrcodeShare'", TextView.class);
    target.groupQrcodeSendmsg = Utils.findRequiredViewAsType(source, R.id.group_qrcode_sendmsg, "field 'groupQrcodeSendmsg'", TextView.class);
    target.qrCodeReopen = Utils.findRequiredViewAsType(source, R.id.qr_code_reopen, "field 'qrCodeReopen'", ImageView.class);
    target.qrCodeClose = Utils.findRequiredViewAsType(source, R.id.qr_code_close, "field 'qrCodeClose'", LinearLayout.class);
    target.linkTxt = Utils.findRequiredViewAsType(source, R.id.link_txt, "field 'linkTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareGroupByLinkFragment target = this.target;
    // unbind works once; a second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the fragment reference before clearing its fields, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.groupQrcodeAvatar = null;
    target.groupQrcodeName = null;
    target.groupQrcodeNum = null;
    target.groupQrcodeShare = null;
    target.groupQrcodeSendmsg = null;
    target.qrCodeReopen = null;
    target.qrCodeClose = null;
    target.linkTxt = null;
  }
}
