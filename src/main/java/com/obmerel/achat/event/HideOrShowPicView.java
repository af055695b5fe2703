/*
 * Exposes one int type code, which is read through getType.
 */
package com.obmerel.achat.event;

public class HideOrShowPicView {

    private int type;

    public int getType() {
        return type;
    }
}
