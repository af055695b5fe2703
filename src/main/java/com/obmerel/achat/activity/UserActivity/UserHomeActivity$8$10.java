/*
 * Click handler that opens UserMoreInfoActivity for the displayed user, passing the friend
 * remark's extra and source text as the markExtra and markSource extras.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;

import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.kotlin.UserMoreInfoActivity;

class UserHomeActivity$8$10 implements View.OnClickListener {
    final UserInfo val$ui;
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$10(UserHomeActivity$8 outer, UserInfo info) {
        this.this$1 = outer;
        this.val$ui = info;
    }

    public void onClick(View view) {
        // When there are no friend remarks, both extras are still sent as empty strings, so the
        // receiving screen always finds the two keys.
        if (this.val$ui.getData().getUserFriendRemarks() != null) {
            this.this$1.this$0.startActivity((new Intent(this.this$1.this$0, UserMoreInfoActivity.class)).putExtra("markExtra", this.val$ui.getData().getUserFriendRemarks().getRemarkExtra()).putExtra("markSource", this.val$ui.getData().getUserFriendRemarks().getRemarkSource()));
        } else {
            this.this$1.this$0.startActivity((new Intent(this.this$1.this$0, UserMoreInfoActivity.class)).putExtra("markExtra", "").putExtra("markSource", ""));
        }

    }
}
