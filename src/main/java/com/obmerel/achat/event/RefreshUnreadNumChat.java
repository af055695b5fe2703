/*
 * Holds one int num, read through getNum; it reads 0 by default.
 */
package com.obmerel.achat.event;

public class RefreshUnreadNumChat {

    private int num;

    public int getNum() {
        return num;
    }
}
