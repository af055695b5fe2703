/*
 * Pairs two int codes, payType and proType, each with a plain getter and setter and each 0 until
 * set.
 */
package com.obmerel.achat.event;

public class PayPro {

    private int payType;
    private int proType;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getProType() {
        return proType;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }
}
