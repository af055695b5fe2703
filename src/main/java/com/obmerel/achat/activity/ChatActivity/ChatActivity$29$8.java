/*
 * Send filter that lets a message out only when AppContext exists and reports group sending as
 * allowed; onSent always returns false.
 */
package com.obmerel.achat.activity.ChatActivity;

import com.obmerel.achat.common.AppContext;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

class ChatActivity$29$8 implements RongIM.OnSendMessageListener {
    final ChatActivity$29 this$1;

    ChatActivity$29$8(ChatActivity$29 outer) {
        this.this$1 = outer;
    }

    @Override
    public Message onSend(Message message) {
        // Any flag value other than 1, or a missing AppContext, returns null, which cancels the
        // send.
        return AppContext.getInstance() != null && AppContext.getInstance().getIsCanSendGroupMsg() == 1 ? message : null;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode code) {
        return false;
    }
}
