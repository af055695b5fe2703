/*
 * Holds one int type code with a plain getter and setter.
 */
package com.obmerel.achat.event;

public class MoreClickActionHideOrShow {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
