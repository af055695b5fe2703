/*
 * Holds one int price, written through setPrice.
 */
package com.obmerel.achat.event;

public class ShowPayCashDialog {

    private int price;

    public void setPrice(int price) {
        this.price = price;
    }
}
