/*
 * Confirm listener for the delete dialog: on confirmation it passes the current post's id to
 * UserHomeActivity.access$1100.
 */
package com.obmerel.achat.activity.UserActivity;

import com.lxj.xpopup.interfaces.OnConfirmListener;

class UserHomeActivity$8$19$2$1 implements OnConfirmListener {
    final UserHomeActivity$8$19$2 this$3;

    UserHomeActivity$8$19$2$1(UserHomeActivity$8$19$2 outer) {
        this.this$3 = outer;
    }

    public void onConfirm() {
        UserHomeActivity.access$1100(this.this$3.this$2.this$1.this$0, this.this$3.this$2.val$ui.getData().getForumPostView().getPostId());
    }
}
