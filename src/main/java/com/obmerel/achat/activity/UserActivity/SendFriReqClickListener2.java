/*
 * Builds a SendFriReqPopup from the launching intent and shows it with the soft keyboard opened
 * automatically. type defaults to "2" and shareUserId to "" when they are absent. The target user
 * id comes from the "userid" query parameter for ACTION_VIEW links, and from the "userId" extra
 * otherwise.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.ui.PopUpWindow.SendFriReqPopup;
import com.obmerel.achat.ui.layout.ClickRelativeLayout;

class SendFriReqClickListener2 implements ClickRelativeLayout.ClickListener {
    private final UserHomeActivity$8 parent;

    SendFriReqClickListener2(UserHomeActivity$8 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        String type;
        if (parent.activity.getIntent().getStringExtra("type") != null) {
            type = parent.activity.getIntent().getStringExtra("type");
        } else {
            type = "2";
        }
        String shareUserId;
        if (parent.activity.getIntent().getStringExtra("shareUserId") != null) {
            shareUserId = parent.activity.getIntent().getStringExtra("shareUserId");
        } else {
            shareUserId = "";
        }
        String userId;
        // A VIEW intent with no data yields "". A VIEW URI lacking the parameter, or a non-VIEW
        // intent with no userId extra, yields null.
        if (Intent.ACTION_VIEW.equals(parent.activity.getIntent().getAction())) {
            Uri uri = parent.activity.getIntent().getData();
            if (uri != null) {
                userId = uri.getQueryParameter("userid");
            } else {
                userId = "";
            }
        } else {
            userId = parent.activity.getIntent().getStringExtra("userId");
        }
        new XPopup.Builder(parent.activity)

                .autoOpenSoftInput(true).asCustom(new SendFriReqPopup(parent.activity, type, shareUserId, userId, parent.activity.sourceName, parent.activity.sourceDesc)).show();
    }
}
