/*
 * Send filter used while a group may be muted: allowed messages pass through unchanged, and
 * blocked ones are kept locally as failed outgoing messages instead of being sent.
 */
package com.obmerel.achat.activity.ChatActivity;

import com.obmerel.achat.common.AppContext;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

class ChatActivity$29$24 implements RongIM.OnSendMessageListener {
    final ChatActivity$29 this$1;

    ChatActivity$29$24(ChatActivity$29 outer) {
        this.this$1 = outer;
    }

    @Override
    public Message onSend(Message message) {
        // The gate is open only when AppContext is non-null and getIsCanSendGroupMsg returns
        // exactly 1.
        if (AppContext.getInstance() != null && AppContext.getInstance().getIsCanSendGroupMsg() == 1) {
            return message;
        } else {
            // keep the blocked message locally as a failed outgoing message
            RongIM.getInstance().insertOutgoingMessage(this.this$1.this$0.conversationType, this.this$1.this$0.targetId, Message.SentStatus.FAILED, message.getContent(), new ChatActivity$29$24$1(this));
            // Returning null cancels the real send; the locally inserted FAILED copy for this
            // conversationType and targetId remains in its place.
            return null;
        }
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode code) {
        return false;
    }
}
