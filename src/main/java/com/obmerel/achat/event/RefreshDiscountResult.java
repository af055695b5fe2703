/*
 * Carries an int price, an int card id and a card name, each with a getter and setter; the ints
 * read 0 and the name null until set.
 */
package com.obmerel.achat.event;

public class RefreshDiscountResult {

    private int price;
    private int cardId;
    private String cardName;

    public int getPrice() {
        return price;
    }

    public int getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}
