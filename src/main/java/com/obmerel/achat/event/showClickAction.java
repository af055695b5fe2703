/*
 * Wraps one io.rong.imkit UIMessage, held in myMessage and passed through its getter and setter.
 */
package com.obmerel.achat.event;

public class showClickAction {

    private io.rong.imkit.model.UIMessage myMessage;

    public io.rong.imkit.model.UIMessage getMyMessage() {
        return myMessage;
    }

    public void setMyMessage(io.rong.imkit.model.UIMessage myMessage) {
        this.myMessage = myMessage;
    }
}
