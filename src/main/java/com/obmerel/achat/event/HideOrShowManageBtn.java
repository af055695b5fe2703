/*
 * Holds one int state code, written only through setState.
 */
package com.obmerel.achat.event;

public class HideOrShowManageBtn {

    private int state;

    public void setState(int state) {
        this.state = state;
    }
}
