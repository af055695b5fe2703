/*
 * Carries a type code and text content; each has only a setter here.
 */
package com.obmerel.achat.event;

public class AddTxtReply {

    private int type;
    private String content;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
