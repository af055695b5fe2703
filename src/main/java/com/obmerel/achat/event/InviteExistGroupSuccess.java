/*
 * Carries three string lists of user ids, avatars and names. Each list reference is stored as it
 * was passed and stays null until its setter runs.
 */
package com.obmerel.achat.event;

import java.util.List;

public class InviteExistGroupSuccess {

    private List<String> userIds;
    private List<String> userAvatars;
    private List<String> userNames;

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setUserAvatars(List<String> userAvatars) {
        this.userAvatars = userAvatars;
    }

    public void setUserNames(List<String> userNames) {
        this.userNames = userNames;
    }
}
