/*
 * Pairs an int type with a userId string, each with a getter and a setter.
 */
package com.obmerel.achat.event;

public class refreshTopState {

    /**
     * type reads 0 and userId null until set.
     */
    private int type;
    private String userId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
