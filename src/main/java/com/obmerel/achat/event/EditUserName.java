/*
 * Holds one userName string, returned as setUserName stored it.
 */
package com.obmerel.achat.event;

public class EditUserName {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
