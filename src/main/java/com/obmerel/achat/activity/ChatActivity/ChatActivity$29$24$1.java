/*
 * Result callback for inserting a blocked message as failed; both result methods are empty, so
 * success and error are equally dropped.
 */
package com.obmerel.achat.activity.ChatActivity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class ChatActivity$29$24$1 extends RongIMClient.ResultCallback<Message> {
    final ChatActivity$29$24 this$2;

    ChatActivity$29$24$1(ChatActivity$29$24 outer) {
        this.this$2 = outer;
    }

    @Override
    public void onSuccess(Message message) {
    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
    }
}
