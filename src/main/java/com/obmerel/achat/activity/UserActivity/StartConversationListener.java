/*
 * Opens a private RongIM conversation with the viewed user, titled with their nickname.
 */
package com.obmerel.achat.activity.UserActivity;

import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.ui.layout.ClickRelativeLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class StartConversationListener implements ClickRelativeLayout.ClickListener {
    private final UserHomeActivity$8 parent;
    private final UserInfo ui;

    StartConversationListener(UserHomeActivity$8 parent, UserInfo ui) {
        this.parent = parent;
        this.ui = ui;
    }

    @Override
    public void onClick() {
        // The target id is the user id with "a" in front, so a user id of 1024 becomes "a1024".
        RongIM.getInstance().startConversation(parent.activity, Conversation.ConversationType.PRIVATE, "a" + ui.getData().getUserId(), ui.getData().getNickname());
    }
}
