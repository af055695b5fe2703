/*
 * Realm-stored record pairing a message id with a send id and an int state for a card pack.
 * Getters and setters route through the realmGet$ and realmSet$ accessors, so Realm's proxy, which
 * overrides them on a managed object, reads and writes the stored row, while an unmanaged object
 * uses the plain fields.
 */
package com.obmerel.achat.bean;

import io.realm.CardPackStateCacheRealmProxyInterface;
import io.realm.RealmObject;

public class CardPackStateCache extends RealmObject implements CardPackStateCacheRealmProxyInterface {

    private int msgId;

    private int cardPackState;

    /**
     * sendId is a String and is null until set.
     */
    private String sendId;

    /**
     * Starts cardPackState at 0 through the same accessor the setter uses.
     */
    public CardPackStateCache() {
        realmSet$cardPackState(0);
    }

    public int getMsgId() {
        return realmGet$msgId();
    }

    public void setMsgId(int msgId) {
        realmSet$msgId(msgId);
    }

    public String getSendId() {
        return realmGet$sendId();
    }

    public void setSendId(String sendId) {
        realmSet$sendId(sendId);
    }

    public int getCardPackState() {
        return realmGet$cardPackState();
    }

    public void setCardPackState(int cardPackState) {
        realmSet$cardPackState(cardPackState);
    }

    @Override
    public int realmGet$cardPackState() {
        return cardPackState;
    }

    @Override
    public int realmGet$msgId() {
        return msgId;
    }

    @Override
    public String realmGet$sendId() {
        return sendId;
    }

    @Override
    public void realmSet$cardPackState(int cardPackState) {
        this.cardPackState = cardPackState;
    }

    @Override
    public void realmSet$msgId(int msgId) {
        this.msgId = msgId;
    }

    @Override
    public void realmSet$sendId(String sendId) {
        this.sendId = sendId;
    }
}
