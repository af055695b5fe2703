// Stand-in for the IM SDK's io.rong.imkit.model.UIConversation: a conversation as a row of the
// conversation list shows it.
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class UIConversation {
    private Conversation conversation;
    private String title;
    private Uri portrait;
    private Spannable content;
    private int unReadMessageCount;

    /**
     * The caller passes the title, portrait and summary ready-made; the SDK's obtain takes a
     * context, the conversation and a gather flag instead.
     */
    public static UIConversation obtain(Conversation conversation, String title, Uri portrait, Spannable content) {
        UIConversation ui = new UIConversation();
        ui.conversation = conversation;
        ui.title = title;
        ui.portrait = portrait;
        ui.content = content;
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        return ui;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public Uri getIconUrl() {
        return portrait;
    }

    public Spannable getConversationContent() {
        return content;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }

    public boolean isTop() {
        return conversation.isTop();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    public Message getMessage() {
        return conversation.getLatestMessageRecord();
    }
}
