/*
 * Holds one int mode, read and written through getMode and setMode.
 */
package com.obmerel.achat.event;

public class UpdateFindMode {

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
