/*
 * Holds isInviteSure as a string, set through setIsInviteSure.
 */
package com.obmerel.achat.event;

public class RefreshGroupManage {

    private String isInviteSure;

    public void setIsInviteSure(String isInviteSure) {
        this.isInviteSure = isInviteSure;
    }
}
