/*
 * Holds three int settings, redMsgOpen, redAmountOpen and prohibitNormalSend, each written through
 * its own setter.
 */
package com.obmerel.achat.event;

public class RefreshRedPackSetting {

    /**
     * Plain ints, so each reads 0 until its setter runs.
     */
    private int redMsgOpen;
    private int redAmountOpen;
    private int prohibitNormalSend;

    public void setRedMsgOpen(int redMsgOpen) {
        this.redMsgOpen = redMsgOpen;
    }

    public void setRedAmountOpen(int redAmountOpen) {
        this.redAmountOpen = redAmountOpen;
    }

    public void setProhibitNormalSend(int prohibitNormalSend) {
        this.prohibitNormalSend = prohibitNormalSend;
    }
}
