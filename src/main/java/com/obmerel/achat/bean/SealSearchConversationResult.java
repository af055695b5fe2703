/*
 * Carries a chat-search hit between screens through Parcelable. writeToParcel writes the
 * conversation, match count, id, portrait and title, and the Parcel constructor reads them back in
 * that same order. Adding a field means adding it at the same position in both methods, or every
 * later value is read into the wrong field.
 */
package com.obmerel.achat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * One conversation of a chat-record search: the conversation, how many of its messages match,
 * and the id, portrait and title shown for it. Handed between the search screens as an Intent
 * extra.
 */
public class SealSearchConversationResult implements Parcelable {

    private Conversation conversation;
    private int matchCount;
    private String id;
    private String portraitUri;
    private String title;

    public SealSearchConversationResult() {
    }

    protected SealSearchConversationResult(Parcel in) {
        // Read with Conversation's class loader so the Parcel can rebuild that library type; the
        // order of reads must mirror writeToParcel.
        conversation = in.readParcelable(Conversation.class.getClassLoader());
        matchCount = in.readInt();
        id = in.readString();
        portraitUri = in.readString();
        title = in.readString();
    }

    /**
     * Required by Parcelable; Android calls it to rebuild single instances and arrays when the
     * extra is unpacked.
     */
    public static final Creator<SealSearchConversationResult> CREATOR = new Creator<SealSearchConversationResult>() {
        @Override
        public SealSearchConversationResult createFromParcel(Parcel in) {
            return new SealSearchConversationResult(in);
        }

        @Override
        public SealSearchConversationResult[] newArray(int size) {
            return new SealSearchConversationResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags through so the nested conversation is written with the same options.
        dest.writeParcelable(conversation, flags);
        dest.writeInt(matchCount);
        dest.writeString(id);
        dest.writeString(portraitUri);
        dest.writeString(title);
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
