/*
 * For every incoming message, sets the conversation with the message's sender to do-not-disturb
 * and only logs whether that worked. The sender id is used as the conversation target, and the
 * method returns false in every case.
 */
package com.obmerel.achat.listener;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongRecMsgListener implements RongIMClient.OnReceiveMessageListener {
    @Override
    public boolean onReceived(Message message, int left) {
        RongIM.getInstance().setConversationNotificationStatus(message.getConversationType(), message.getSenderUserId(), Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                Log.e("33","免打扰设置成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e("33","免打扰设置失败:"+e.getMessage());
            }
        });
        return false;
    }
}
