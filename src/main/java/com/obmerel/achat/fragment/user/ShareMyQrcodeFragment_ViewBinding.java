/*
 * Binds eight views from the fragment's layout to ShareMyQrcodeFragment fields by id. Each lookup
 * is required and type-checked, so a missing view or a view of the wrong class fails as binding
 * starts. No click listeners are set here, so unbind only has to clear the target and null each
 * field.
 */
package com.obmerel.achat.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class ShareMyQrcodeFragment_ViewBinding implements Unbinder {
    private ShareMyQrcodeFragment target;

    public ShareMyQrcodeFragment_ViewBinding(ShareMyQrcodeFragment target, View view) {
        this.target = target;

        // The quoted text only words the error message; the class argument is what the found view
        // is checked against.
        target.qrcodeAvatar = Utils.findRequiredViewAsType(view, R.id.qrcode_avatar, "field 'qrcodeAvatar'", ImageView.class);
        target.qrcodeName = Utils.findRequiredViewAsType(view, R.id.qrcode_name, "field 'qrcodeName'", TextView.class);
        target.qrcodeSex = Utils.findRequiredViewAsType(view, R.id.qrcode_sex, "field 'qrcodeSex'", ImageView.class);
        target.qrcodeNum = Utils.findRequiredViewAsType(view, R.id.qrcode_num, "field 'qrcodeNum'", TextView.class);
        target.qrCode = Utils.findRequiredViewAsType(view, R.id.qr_code, "field 'qrCode'", ImageView.class);
        target.qrCodeReopen = Utils.findRequiredViewAsType(view, R.id.qr_code_reopen, "field 'qrCodeReopen'", ImageView.class);
        target.qrCodeClose = Utils.findRequiredViewAsType(view, R.id.qr_code_close, "field 'qrCodeClose'", LinearLayout.class);
        target.qruser_allcon = Utils.findRequiredViewAsType(view, R.id.qruser_allcon, "field 'qruser_allcon'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran; clearing this.target before nulling the fields
        // makes any later call fail straight away.
        ShareMyQrcodeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.qrcodeAvatar = null;
        target.qrcodeName = null;
        target.qrcodeSex = null;
        target.qrcodeNum = null;
        target.qrCode = null;
        target.qrCodeReopen = null;
        target.qrCodeClose = null;
        target.qruser_allcon = null;
    }
}
