/*
 * Opens FindetailActivity for the post shown on the user home screen when its view is tapped.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.view.View;

import com.obmerel.achat.activity.FindActivity.FindetailActivity;
import com.obmerel.achat.bean.UserInfo;

class UserHomeActivity$8$20 implements View.OnClickListener {
    final UserHomeActivity$8 this$1;
    final UserInfo val$ui;

    UserHomeActivity$8$20(UserHomeActivity$8 this$1, UserInfo userInfo) {
        this.this$1 = this$1;
        this.val$ui = userInfo;
    }

    @Override
    public void onClick(View view) {
        // The post id is sent under "threadId", and "isHome" is sent as the string "1", so the
        // detail screen receives the flag as text rather than as a boolean.
        this.this$1.activity.startActivity(new Intent(this.this$1.activity, FindetailActivity.class).putExtra("threadId", this.val$ui.getData().getForumPostView().getPostId()).putExtra("isHome", "1"));
    }
}
