/*
 * Wires the views of a QR code screen into the fields of a QrcodeViewActivity and later clears
 * them. The constructor looks up each id under a root view and casts the result to the field's
 * type. It fails at once if a view is absent or of another class. unbind then nulls the same
 * eighteen fields and drops the target, so a second unbind throws. Both constructors and unbind
 * are marked to run on the UI thread.
 */
package com.obmerel.achat.activity.UserActivity;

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

public class QrcodeViewActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as cleared, which
   * is what unbind checks.
   */
  private QrcodeViewActivity target;

  @UiThread
  public QrcodeViewActivity_ViewBinding(QrcodeViewActivity target) {
    // Uses the activity's window decor view as the search root, so the layout must already be set
    // on the window, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrcodeViewActivity_ViewBinding(QrcodeViewActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field in its message, when the id is missing under
    // source. A layout change that drops or renames one of these ids fails here rather than later
    // through a null field.
    target.backHome = Utils.findRequiredViewAsType(source, R.id.back_home, "field 'backHome'", RelativeLayout.class);
    target.toolbarUsername = Utils.findRequiredViewAsType(source, R.id.toolbar_username, "field 'toolbarUsername'", TextView.class);
    target.rlQrcodeManage = Utils.findRequiredViewAsType(source, R.id.rl_qrcode_manage, "field 'rlQrcodeManage'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.qrcodeAvatar = Utils.findRequiredViewAsType(source, R.id.qrcode_avatar, "field 'qrcodeAvatar'", ImageView.class);
    target.qrcodeName = Utils.findRequiredViewAsType(source, R.id.qrcode_name, "field 'qrcodeName'", TextView.class);
    target.qrcodeSex = Utils.findRequiredViewAsType(source, R.id.qrcode_sex, "field 'qrcodeSex'", ImageView.class);
    target.qrcodeNum = Utils.findRequiredViewAsType(source, R.id.qrcode_num, "field 'qrcodeNum'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
    target.btnReserve = Utils.findRequiredViewAsType(source, R.id.btn_reserve, "field 'btnReserve'", ImageView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);
    target.qrCodeReopen = Utils.findRequiredViewAsType(source, R.id.qr_code_reopen, "field 'qrCodeReopen'", ImageView.class);
    target.qrCodeClose = Utils.findRequiredViewAsType(source, R.id.qr_code_close, "field 'qrCodeClose'", LinearLayout.class);
    // The quoted string only feeds the error message. It does not have to match the field name,
    // though it does for every line here.
    target.qruser_containeradd = Utils.findRequiredViewAsType(source, R.id.qruser_containeradd, "field 'qruser_containeradd'", CardView.class);
    target.qruser_containeraddadd = Utils.findRequiredViewAsType(source, R.id.qruser_containeraddadd, "field 'qruser_containeraddadd'", RelativeLayout.class);
    target.btn_reserveadd = Utils.findRequiredViewAsType(source, R.id.btn_reserveadd, "field 'btn_reserveadd'", ImageView.class);
    target.btn_shareadd = Utils.findRequiredViewAsType(source, R.id.btn_shareadd, "field 'btn_shareadd'", ImageView.class);
    target.qruser_allcon = Utils.findRequiredViewAsType(source, R.id.qruser_allcon, "field 'qruser_allcon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the activity.
    QrcodeViewActivity target = this.target;
    // Guards against a second call: after the first unbind the field is null and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference so the activity's views are not held through these fields.
    // This list must mirror the constructor's assignments.
    target.backHome = null;
    target.toolbarUsername = null;
    target.rlQrcodeManage = null;
    target.toolbar = null;
    target.qrcodeAvatar = null;
    target.qrcodeName = null;
    target.qrcodeSex = null;
    target.qrcodeNum = null;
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
