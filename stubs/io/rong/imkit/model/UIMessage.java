// Stand-in for the IM SDK's io.rong.imkit.model.UIMessage: a message as a row of the message list
// shows it (the message plus the row's own state).
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class UIMessage {
    private Message message;
    private String unDestructTime;
    private int progress;
    private boolean checked;

    public static UIMessage obtain(Message message) {
        UIMessage uiMessage = new UIMessage();
        uiMessage.message = message;
        return uiMessage;
    }

    public Message getMessage() {
        return message;
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public String getUId() {
        return message.getUId();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public String getObjectName() {
        return message.getObjectName();
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public void setSentStatus(Message.SentStatus sentStatus) {
        message.setSentStatus(sentStatus);
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    /** the text of a text message, ready to show; null for other contents */
    public SpannableStringBuilder getTextMessageContent() {
        MessageContent content = message.getContent();
        if (!(content instanceof TextMessage) || ((TextMessage) content).getContent() == null) return null;
        return new SpannableStringBuilder(((TextMessage) content).getContent());
    }

    public String getUnDestructTime() {
        return unDestructTime;
    }

    public void setUnDestructTime(String unDestructTime) {
        this.unDestructTime = unDestructTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
