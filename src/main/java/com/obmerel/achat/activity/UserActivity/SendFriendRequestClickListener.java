/*
 * Opens a SendFriReqPopup over the host UserHomeActivity, filling its arguments from the launch
 * intent. When their extras are absent, type defaults to "2" and shareUserId to an empty string.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.ui.PopUpWindow.SendFriReqPopup;
import com.obmerel.achat.ui.layout.ClickRelativeLayout;

class SendFriendRequestClickListener implements ClickRelativeLayout.ClickListener{
    final BackClickListener parent;

    SendFriendRequestClickListener(BackClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        String type;
        String shareUserId;
        String userId;
        Uri data;
        if (parent.activity.getIntent().getStringExtra("type") != null){
            type = parent.activity.getIntent().getStringExtra("type");
        }else {
            type = "2";
        }
        if (parent.activity.getIntent().getStringExtra("shareUserId") != null){
            shareUserId = parent.activity.getIntent().getStringExtra("shareUserId");
        }else {
            shareUserId = "";
        }
        Intent intent = parent.activity.getIntent();
        // Opened from a link: the target user id comes from the query string
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            data = intent.getData();
            // With no link data, the id becomes an empty string rather than null.
            userId = data != null ? data.getQueryParameter("userid") : "";
        } else {
            // Otherwise the id is read from the userId extra, and getStringExtra gives null when
            // the caller did not set it.
            userId = parent.activity.getIntent().getStringExtra("userId");
        }
        // sourceName and status are read from the activity at click time. The popup opens with the
        // soft keyboard raised.
        new XPopup.Builder(parent.activity)
                .autoOpenSoftInput(true)
                .asCustom(new SendFriReqPopup(parent.activity,type,shareUserId,userId,parent.activity.sourceName,parent.activity.status))
                .show();
    }
}
