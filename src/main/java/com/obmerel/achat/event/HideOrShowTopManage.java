/*
 * Holds one int state code, which setState alone writes.
 */
package com.obmerel.achat.event;

public class HideOrShowTopManage {

    private int state;

    public void setState(int state) {
        this.state = state;
    }
}
