/*
 * Carries a type code, text content and a cid string; each of the three fields has only a setter
 * in this class.
 */
package com.obmerel.achat.event;

public class EditTxtReply {

    private int type;
    private String content;
    private String cid;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
