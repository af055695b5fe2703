/*
 * Shows the address of the web version of the app and offers two actions: copying that address to
 * the clipboard, or opening the code scanner. initView binds the annotated views, sets the title
 * and fills the link text from the "wap_link" preference, with a fallback address when that key is
 * absent. The copy handler reads the same preference again when clicked rather than reading the
 * TextView. onResume reports a page view for this screen each time it comes to the foreground.
 */
package com.obmerel.achat.activity.QrCodeLogin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.CustomScanCodeActivity;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;
import com.obmerel.achat.utils.UmengUtils;
import com.obmerel.achat.utils.ViewClickUtils.OnMultiClickListener;

public class WepAchatActivity extends BaseLogRegActivity {
	@BindView(R.id.webachat_copy)
	TextView webachatCopy;
	@BindView(R.id.scan_login)
	RelativeLayout scanLogin;
	@BindView(R.id.wap_link)
	TextView wapLink;

	@Override
	public void setRes() {
		// Supplies this screen's layout id through the res field instead of setting the content
		// view here.
		res = R.layout.activity_wapachat;
	}

	@Override
	public void initView() {
		// Must run before any annotated field is used; until then webachatCopy, scanLogin and
		// wapLink are null.
		ButterKnife.bind(this);
		tv_bar_title.setText("阿聊网页版");
		wapLink.setText(PreferencesUtils.getString(this, "wap_link", "https://web.chatapp.example/"));
		webachatCopy.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick(View view) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(WepAchatActivity.CLIPBOARD_SERVICE);
				// Uses the same key and default as the displayed text, so what is copied matches
				// what is shown unless the preference changes while the screen is open.
				ClipData clipData = ClipData.newPlainText("阿聊网页版地址", PreferencesUtils.getString(WepAchatActivity.this, "wap_link", "https://web.chatapp.example/"));
				// If no clipboard service is returned, nothing is copied, but the success toast
				// below is still shown.
				if (cmb != null) {
					cmb.setPrimaryClip(clipData);
				}
				ToastUtil.showCenterConnerBlackToast(WepAchatActivity.this, 1, "复制成功");

			}
		});
		scanLogin.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View view) {
				// Scanning itself happens in CustomScanCodeActivity; this screen just starts it
				// and stays on the back stack.
				startActivity(new Intent(WepAchatActivity.this, CustomScanCodeActivity.class));
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageview("阿聊网页版");
	}
}
