/*
 * Holds one int state, written through setState.
 */
package com.obmerel.achat.event;

public class RefreshQrLoginState {

    /**
     * Reads 0 until setState runs.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
    }
}
