/*
 * Click handler that opens FindetailActivity for the post shown on this user's home page, passing
 * its post id as threadId and the isHome extra set to "1".
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;

import com.obmerel.achat.activity.FindActivity.FindetailActivity;
import com.obmerel.achat.bean.UserInfo;

class UserHomeActivity$8$12 implements View.OnClickListener {
    final UserInfo val$ui;
    final UserHomeActivity$8 this$1;

    UserHomeActivity$8$12(UserHomeActivity$8 outer, UserInfo info) {
        this.this$1 = outer;
        this.val$ui = info;
    }

    public void onClick(View view) {
        this.this$1.this$0.startActivity((new Intent(this.this$1.this$0, FindetailActivity.class)).putExtra("threadId", this.val$ui.getData().getForumPostView().getPostId()).putExtra("isHome", "1"));
    }
}
