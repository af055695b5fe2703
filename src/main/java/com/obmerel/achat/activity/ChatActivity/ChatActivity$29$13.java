/*
 * Send listener that passes every message through unchanged; after a successful send that mentions
 * users, it reports the mentioned ids and the conversation target to the activity through
 * postMentionUserInfo.
 */
package com.obmerel.achat.activity.ChatActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

class ChatActivity$29$13 implements RongIM.OnSendMessageListener {
    final ChatActivity$29 this$1;

    ChatActivity$29$13(ChatActivity$29 outer) {
        this.this$1 = outer;
    }

    @Override
    public Message onSend(Message message) {
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode code) {
        // A null error code marks success; if the content, the mention info or the id list is
        // missing, nothing is reported.
        if (code == null && message.getContent() != null && message.getContent().getMentionedInfo() != null && message.getContent().getMentionedInfo().getMentionedUserIdList() != null) {
            StringBuilder builder = new StringBuilder();

            // strip the first character of each mentioned id and join them with commas
            for(int i = 0; i < message.getContent().getMentionedInfo().getMentionedUserIdList().size(); ++i) {
                // Each id loses its first character, so ids "u12" and "u34" build "12,34,".
                builder.append(((String)message.getContent().getMentionedInfo().getMentionedUserIdList().get(i)).substring(1, ((String)message.getContent().getMentionedInfo().getMentionedUserIdList().get(i)).length()));
                builder.append(",");
            }

            // An empty id list leaves the builder empty, so nothing is posted; otherwise the
            // trailing comma is cut ("12,34") and the target id also loses its first character, so
            // "g9" becomes "9".
            if (!builder.toString().equals("")) {
                this.this$1.this$0.postMentionUserInfo(builder.toString().substring(0, builder.toString().length() - 1), message.getTargetId().substring(1, message.getTargetId().length()));
            }
        }

        return false;
    }
}
