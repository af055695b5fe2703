/*
 * Holds one int count, frireqNum, which only setFrireqNum writes.
 */
package com.obmerel.achat.event;

public class ClearFriReqMsg {

    private int frireqNum;

    public void setFrireqNum(int frireqNum) {
        this.frireqNum = frireqNum;
    }
}
