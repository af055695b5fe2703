/*
 * Bundles five values: message content, a group id and name, and the invitor's name and numeric
 * id. Each has a plain getter and setter; the strings stay null and invitorId stays 0 until set.
 */
package com.obmerel.achat.event;

public class PostVertifyInCardMsg {

    private String content;
    private String groupId;
    private String invitorName;
    /**
     * The invitor id is held as an int, unlike the string group id.
     */
    private int invitorId;
    private String groupName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getInvitorName() {
        return invitorName;
    }

    public void setInvitorName(String invitorName) {
        this.invitorName = invitorName;
    }

    public int getInvitorId() {
        return invitorId;
    }

    public void setInvitorId(int invitorId) {
        this.invitorId = invitorId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
