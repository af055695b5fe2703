/*
 * Looks up fifteen views of a GroupQrcodeViewActivity layout, among them the toolbar, the QR
 * image, an avatar, a name and several button and container views, and stores them in the
 * activity's fields; unbind sets every one back to null. The short constructor searches the
 * window's decor view, the long one a root the caller supplies. Every id is required, so a layout
 * lacking any of them makes construction throw, and unbind works once per instance.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class GroupQrcodeViewActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterward marks the bindings as cleared.
     */
    private GroupQrcodeViewActivity target;

    @UiThread
    public GroupQrcodeViewActivity_ViewBinding(GroupQrcodeViewActivity target) {
        // Delegates with the window's decor view, so setContentView must already have run for the
        // ids to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupQrcodeViewActivity_ViewBinding(GroupQrcodeViewActivity target, View source) {
        this.target = target;

        // Each call finds the id under source and casts it to the given class; a missing id or
        // wrong type raises IllegalStateException quoting the field name.
        target.backHome = Utils.findRequiredViewAsType(source, R.id.back_home, "field 'backHome'", RelativeLayout.class);
        target.toolbarUsername = Utils.findRequiredViewAsType(source, R.id.toolbar_username, "field 'toolbarUsername'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.qrcodeAvatar = Utils.findRequiredViewAsType(source, R.id.qrcode_avatar, "field 'qrcodeAvatar'", ImageView.class);
        target.qrcodeName = Utils.findRequiredViewAsType(source, R.id.qrcode_name, "field 'qrcodeName'", TextView.class);
        target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
        target.btnReserve = Utils.findRequiredViewAsType(source, R.id.btn_reserve, "field 'btnReserve'", ImageView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);
        target.qrCodeReopen = Utils.findRequiredViewAsType(source, R.id.qr_code_reopen, "field 'qrCodeReopen'", ImageView.class);
        target.qrCodeClose = Utils.findRequiredViewAsType(source, R.id.qr_code_close, "field 'qrCodeClose'", LinearLayout.class);
        // Field names with underscores are used as they stand; the string in each call matches the
        // field name exactly.
        target.qruser_containeradd = Utils.findRequiredViewAsType(source, R.id.qruser_containeradd, "field 'qruser_containeradd'", CardView.class);
        target.qruser_containeraddadd = Utils.findRequiredViewAsType(source, R.id.qruser_containeraddadd, "field 'qruser_containeraddadd'", RelativeLayout.class);
        target.btn_reserveadd = Utils.findRequiredViewAsType(source, R.id.btn_reserveadd, "field 'btn_reserveadd'", ImageView.class);
        target.btn_shareadd = Utils.findRequiredViewAsType(source, R.id.btn_shareadd, "field 'btn_shareadd'", ImageView.class);
        target.qruser_allcon = Utils.findRequiredViewAsType(source, R.id.qruser_allcon, "field 'qruser_allcon'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupQrcodeViewActivity target = this.target;
        // Fails on a repeated call, since the previous unbind set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding on to views after unbind.
        target.backHome = null;
        target.toolbarUsername = null;
        target.toolbar = null;
        target.qrcodeAvatar = null;
        target.qrcodeName = null;
        target.qrCode = null;
        target.btnReserve = null;
        target.btnShare = null;
        target.qrCodeReopen = null;
        target.qrCodeClose = null;
        target.qruser_containeradd = null;
        target.qruser_containeraddadd = null;
        target.btn_reserveadd = null;
        target.btn_shareadd = null;
        target.qruser_allcon = null;
    }
}
