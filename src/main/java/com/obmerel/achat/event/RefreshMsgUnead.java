/*
 * Exposes one targetId string, which is read through getTargetId.
 */
package com.obmerel.achat.event;

public class RefreshMsgUnead {

    private String targetId;

    public String getTargetId() {
        return targetId;
    }
}
