// Stand-in for the IM SDK's io.rong.imlib.typingmessage.TypingStatus: what kind of message a
// conversation partner is typing. The local store has no remote typists, so none is reported.
package io.rong.imlib.typingmessage;

public class TypingStatus {
    private final String typingContentType;

    public TypingStatus(String typingContentType) {
        this.typingContentType = typingContentType;
    }

    public String getTypingContentType() {
        return typingContentType;
    }
}
