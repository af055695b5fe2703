// Stand-in for the IM SDK's io.rong.imlib.model.SearchConversationResult: a conversation whose
// messages match a search, with the number of matches.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchConversationResult implements Parcelable {
    private final Conversation conversation;
    private final int matchCount;

    public SearchConversationResult(Conversation conversation, int matchCount) {
        this.conversation = conversation;
        this.matchCount = matchCount;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public int getMatchCount() {
        return matchCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels only the conversation's type, target id and title, so other Conversation fields are
     * lost when it is read back; the SDK's class parcels the whole Conversation.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conversation.getConversationType().getValue());
        dest.writeString(conversation.getTargetId());
        dest.writeString(conversation.getConversationTitle());
        dest.writeInt(matchCount);
    }

    public static final Creator<SearchConversationResult> CREATOR = new Creator<SearchConversationResult>() {
        @Override
        public SearchConversationResult createFromParcel(Parcel in) {
            Conversation conversation = new Conversation(Conversation.ConversationType.setValue(in.readInt()), in.readString());
            conversation.setConversationTitle(in.readString());
            return new SearchConversationResult(conversation, in.readInt());
        }

        @Override
        public SearchConversationResult[] newArray(int size) {
            return new SearchConversationResult[size];
        }
    };
}
