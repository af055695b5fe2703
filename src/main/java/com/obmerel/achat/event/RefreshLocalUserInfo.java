/*
 * Carries one userId string, returned exactly as setUserId stored it.
 */
package com.obmerel.achat.event;

public class RefreshLocalUserInfo {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
