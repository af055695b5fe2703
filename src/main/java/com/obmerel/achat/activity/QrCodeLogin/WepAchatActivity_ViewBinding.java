/*
 * Links WepAchatActivity's three annotated fields to views by id and type, and clears them on
 * unbind. Every lookup is required, so a layout missing any of these ids stops construction with
 * an error.
 */
package com.obmerel.achat.activity.QrCodeLogin;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class WepAchatActivity_ViewBinding implements Unbinder {
	private WepAchatActivity target;

	public WepAchatActivity_ViewBinding(WepAchatActivity target) {
		// Searches from the window's decor view, which only holds these ids once the layout is in
		// place.
		this(target, target.getWindow().getDecorView());
	}

	public WepAchatActivity_ViewBinding(WepAchatActivity target, View source) {
		this.target = target;

		target.webachatCopy = Utils.findRequiredViewAsType(source, R.id.webachat_copy, "field 'webachatCopy'", TextView.class);
		target.scanLogin = Utils.findRequiredViewAsType(source, R.id.scan_login, "field 'scanLogin'", RelativeLayout.class);
		target.wapLink = Utils.findRequiredViewAsType(source, R.id.wap_link, "field 'wapLink'", TextView.class);
	}

	@Override
	public void unbind() {
		WepAchatActivity target = this.target;
		// Guards against unbinding twice: the first call has already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.webachatCopy = null;
		target.scanLogin = null;
		target.wapLink = null;
	}
}
