/*
 * Click handler that dismisses the group status banner by setting groupstatusContainer to
 * View.GONE (8), so it takes no layout space.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;

class ChatActivity$29$19 implements View.OnClickListener {
    final ChatActivity$29 this$1;

    ChatActivity$29$19(ChatActivity$29 outer) {
        this.this$1 = outer;
    }

    @Override
    public void onClick(View view) {
        this.this$1.this$0.groupstatusContainer.setVisibility(8);
    }
}
