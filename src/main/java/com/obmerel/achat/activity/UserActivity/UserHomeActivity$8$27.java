/*
 * Opens UserMoreInfoActivity for the viewed profile, passing the friend remark extra and remark
 * source under "markExtra" and "markSource".
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;

import com.obmerel.achat.bean.UserInfo;

class UserHomeActivity$8$27 implements View.OnClickListener {
    final UserHomeActivity$8 this$1;
    final UserInfo val$ui;

    UserHomeActivity$8$27(UserHomeActivity$8 this$1, UserInfo userInfo) {
        this.this$1 = this$1;
        this.val$ui = userInfo;
    }

    @Override
    public void onClick(View view) {
        // Without a remarks object both extras are sent as empty strings, so the target screen
        // gets both keys in either case.
        if (this.val$ui.getData().getUserFriendRemarks() != null) {
            this.this$1.activity.startActivity(new Intent(this.this$1.activity, com.obmerel.achat.kotlin.UserMoreInfoActivity.class).putExtra("markExtra", this.val$ui.getData().getUserFriendRemarks().getRemarkExtra()).putExtra("markSource", this.val$ui.getData().getUserFriendRemarks().getRemarkSource()));
        } else {
            this.this$1.activity.startActivity(new Intent(this.this$1.activity, com.obmerel.achat.kotlin.UserMoreInfoActivity.class).putExtra("markExtra", "").putExtra("markSource", ""));
        }
    }
}
