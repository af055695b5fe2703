/*
 * Opens a private RongIM chat with the viewed user from a tap on the custom layout, using the
 * nickname as the title.
 */
package com.obmerel.achat.activity.UserActivity;

import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.ui.layout.ClickRelativeLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class UserHomeActivity$8$28 implements ClickRelativeLayout.ClickListener {
    final UserHomeActivity$8 this$1;
    final UserInfo val$ui;

    UserHomeActivity$8$28(UserHomeActivity$8 this$1, UserInfo userInfo) {
        this.this$1 = this$1;
        this.val$ui = userInfo;
    }

    @Override
    public void onClick() {
        // The target id prepends "a" to the user id; for user id 7 it is "a7".
        RongIM.getInstance().startConversation(this.this$1.activity, Conversation.ConversationType.PRIVATE, "a" + this.val$ui.getData().getUserId(), this.val$ui.getData().getNickname());
    }
}
