/*
 * Holds one int position, posi, with a plain getter and setter.
 */
package com.obmerel.achat.event;

public class DelFabuPicEvent {

    private int posi;

    public int getPosi() {
        return posi;
    }

    public void setPosi(int posi) {
        this.posi = posi;
    }
}
