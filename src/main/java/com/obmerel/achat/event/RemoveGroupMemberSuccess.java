/*
 * Holds two parallel lists of strings, userIds and userNames.
 */
package com.obmerel.achat.event;

import java.util.List;

public class RemoveGroupMemberSuccess {

    private List<String> userIds;
    private List<String> userNames;

    /**
     * Keeps the caller's list object, so later changes to that list show here too.
     */
    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setUserNames(List<String> userNames) {
        this.userNames = userNames;
    }
}
