/*
 * Carries one targetId string, stored and returned unchanged by its accessors.
 */
package com.obmerel.achat.event;

public class DelConversation {

    private String targetId;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
