/*
 * Holds one int unreadNum, read through getUnreadNum; it reads 0 by default.
 */
package com.obmerel.achat.event;

public class UpdateFirstUnreadNum {

    private int unreadNum;

    public int getUnreadNum() {
        return unreadNum;
    }
}
