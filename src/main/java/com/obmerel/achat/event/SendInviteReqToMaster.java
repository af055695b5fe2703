/*
 * Carries one inviteReason string, read and written through its getter and setter.
 */
package com.obmerel.achat.event;

public class SendInviteReqToMaster {

    private String inviteReason;

    public String getInviteReason() {
        return inviteReason;
    }

    public void setInviteReason(String inviteReason) {
        this.inviteReason = inviteReason;
    }
}
