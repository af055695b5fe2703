/*
 * Holds one int num, which stays 0 until setNum writes it.
 */
package com.obmerel.achat.event;

public class RefreshMyGroupNum {

    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
