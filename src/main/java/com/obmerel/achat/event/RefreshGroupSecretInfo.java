/*
 * Holds an int type code and an int content, each set through its setter.
 */
package com.obmerel.achat.event;

public class RefreshGroupSecretInfo {

    private int type;
    private int content;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(int content) {
        this.content = content;
    }
}
