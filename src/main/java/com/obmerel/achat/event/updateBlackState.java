/*
 * Holds one int state, read and written through getState and setState.
 */
package com.obmerel.achat.event;

public class updateBlackState {

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
