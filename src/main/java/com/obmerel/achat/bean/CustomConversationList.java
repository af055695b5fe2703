/*
 * Holds a conversation's target id, its type as the RongCloud Conversation.ConversationType enum
 * and its unread count. The unread count defaults to 0 until setUnreadCount is called.
 */
package com.obmerel.achat.bean;

public class CustomConversationList {

    private String targetId;
    private io.rong.imlib.model.Conversation.ConversationType conversationType;
    private int unreadCount;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setConversationType(io.rong.imlib.model.Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
