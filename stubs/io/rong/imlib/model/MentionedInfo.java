// Stand-in for the IM SDK's io.rong.imlib.model.MentionedInfo: who a message mentions.
package io.rong.imlib.model;

import java.util.List;

/**
 * Unlike the SDK class, only the id list is readable.
 */
public class MentionedInfo {
    public enum MentionedType {
        NONE, ALL, PART
    }

    private MentionedType type;
    private List<String> mentionedUserIdList;
    private String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        this.mentionedUserIdList = userIdList;
        this.mentionedContent = mentionedContent;
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }
}
