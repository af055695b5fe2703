/*
 * Carries a selected user's id and name as strings, each through a plain getter and setter, and
 * both null until set.
 */
package com.obmerel.achat.event;

public class RefreshMasterSelectId {

    private String selUserId;
    private String selUserName;

    public String getSelUserId() {
        return selUserId;
    }

    public void setSelUserId(String selUserId) {
        this.selUserId = selUserId;
    }

    public String getSelUserName() {
        return selUserName;
    }

    public void setSelUserName(String selUserName) {
        this.selUserName = selUserName;
    }
}
