// Stand-in for the IM SDK's io.rong.imkit.model.Event: events the app posts on RongContext's event
// bus so the SDK's screens refresh.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.message.RecallNotificationMessage;

public class Event {

    public static class ConversationTopEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;
        private final boolean top;

        public ConversationTopEvent(Conversation.ConversationType type, String targetId, boolean top) {
            this.conversationType = type;
            this.targetId = targetId;
            this.top = top;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public boolean isTop() {
            return top;
        }
    }

    public static class ConversationUnreadEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationUnreadEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class MessageRecallEvent {
        private final int messageId;
        private final RecallNotificationMessage recallNotificationMessage;
        private final boolean recallSuccess;

        public MessageRecallEvent(int messageId, RecallNotificationMessage recallNotificationMessage, boolean recallSuccess) {
            this.messageId = messageId;
            this.recallNotificationMessage = recallNotificationMessage;
            this.recallSuccess = recallSuccess;
        }

        public int getMessageId() {
            return messageId;
        }

        public RecallNotificationMessage getRecallNotificationMessage() {
            return recallNotificationMessage;
        }

        public boolean isRecallSuccess() {
            return recallSuccess;
        }
    }
}
