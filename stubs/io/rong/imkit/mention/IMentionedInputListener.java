// Stand-in for the IM SDK's io.rong.imkit.mention.IMentionedInputListener: told when "@" is typed
// in a group chat's input; returning true means the app picks the member itself.
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
