/*
 * Holds four strings about a target user, toUserAvatar, toUserName, toUserId and toUserNum, each
 * read through a getter.
 */
package com.obmerel.achat.event;

public class SendProfile {

    /**
     * Each field reads null unless set.
     */
    private String toUserAvatar;
    private String toUserName;
    private String toUserId;
    private String toUserNum;

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUserNum() {
        return toUserNum;
    }
}
