/*
 * Confirm action that opens ProOpenActivity, but only if the enclosing ChatActivity has not been
 * destroyed by the time the user confirms.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;

import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;

class ChatActivity$40$1 implements OnConfirmListener {
    final ChatActivity$40 this$1;

    ChatActivity$40$1(ChatActivity$40 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onConfirm() {
        // When the host activity is already destroyed, the launch is skipped and confirming has no
        // effect.
        if (!this.this$1.this$0.isDestroyed()) {
            this.this$1.this$0.startActivity(new Intent(this.this$1.this$0, ProOpenActivity.class));
        }

    }
}
