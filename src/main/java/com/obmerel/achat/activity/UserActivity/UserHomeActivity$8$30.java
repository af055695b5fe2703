/*
 * Shows a friend-request popup for the viewed user when the custom layout is tapped, gathering its
 * inputs from the launching intent and the activity.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.net.Uri;

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.ui.PopUpWindow.SendFriReqPopup;
import com.obmerel.achat.ui.layout.ClickRelativeLayout;

class UserHomeActivity$8$30 implements ClickRelativeLayout.ClickListener {
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$30(UserHomeActivity$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick() {
        String userIdFromIntent;
        String str = "2";
        // A missing "type" defaults to "2", and a missing "shareUserId" defaults to the empty
        // string.
        String stringExtra = this.this$1.activity.getIntent().getStringExtra("type") != null ? this.this$1.activity.getIntent().getStringExtra("type") : str;
        String shareUserIdExtra = this.this$1.activity.getIntent().getStringExtra("shareUserId") != null ? this.this$1.activity.getIntent().getStringExtra("shareUserId") : "";
        Intent intent = this.this$1.activity.getIntent();
        // A VIEW deep link supplies the target id through its "userid" query parameter, or the
        // empty string when it has no data. Other launches use the "userId" extra, which may be
        // null.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                userIdFromIntent = data.getQueryParameter("userid");
            } else {
                userIdFromIntent = "";
            }
        } else {
            userIdFromIntent = this.this$1.activity.getIntent().getStringExtra("userId");
        }
        // The popup opens the soft keyboard automatically and also receives the activity's
        // sourceName and the value from access$500.
        new XPopup.Builder(this.this$1.activity).autoOpenSoftInput(true).asCustom(new SendFriReqPopup(this.this$1.activity, stringExtra, shareUserIdExtra, userIdFromIntent, this.this$1.activity.sourceName, UserHomeActivity.access$500(this.this$1.activity))).show();
    }
}
