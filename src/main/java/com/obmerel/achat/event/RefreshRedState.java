/*
 * Pairs a redPacketId string with an int state, each read and written through a getter and setter.
 */
package com.obmerel.achat.event;

public class RefreshRedState {

    private String redPacketId;
    /**
     * Reads 0 until setState is called.
     */
    private int state;

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
