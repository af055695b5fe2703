/*
 * Binds three views from QrCodeLoginResultActivity's layout onto that activity's fields and later
 * clears them. The constructor finds each id under the given root and checks its type, so a layout
 * without one of these views fails at bind time. unbind nulls the fields and can run only once per
 * binding.
 */
package com.obmerel.achat.activity.QrCodeLogin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class QrCodeLoginResultActivity_ViewBinding implements Unbinder {
	private QrCodeLoginResultActivity target;

	public QrCodeLoginResultActivity_ViewBinding(QrCodeLoginResultActivity target) {
		// Uses the window's decor view as the search root, so the activity's content view must
		// already be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	public QrCodeLoginResultActivity_ViewBinding(QrCodeLoginResultActivity target, View source) {
		this.target = target;

		target.qrcodeloginDel = Utils.findRequiredViewAsType(source, R.id.qrcodelogin_del, "field 'qrcodeloginDel'", RelativeLayout.class);
		target.qrcodeloginSure = Utils.findRequiredViewAsType(source, R.id.qrcodelogin_sure, "field 'qrcodeloginSure'", ImageView.class);
		target.qrcodeloginCancel = Utils.findRequiredViewAsType(source, R.id.qrcodelogin_cancel, "field 'qrcodeloginCancel'", TextView.class);
	}

	@Override
	public void unbind() {
		QrCodeLoginResultActivity target = this.target;
		// A second unbind call lands here, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.qrcodeloginDel = null;
		target.qrcodeloginSure = null;
		target.qrcodeloginCancel = null;
	}
}
