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
}
