/*
 * Pairs a groupId with a groupName, both strings with a getter and setter each.
 */
package com.obmerel.achat.event;

public class UpateGroupName {

    /**
     * Both read null until their setters run.
     */
    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
