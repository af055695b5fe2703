/*
 * Realm-stored record holding a numeric id, a charge id, a message id and a sent time. Getters and
 * setters go through the realmGet$ and realmSet$ accessors, which use the plain fields on an
 * unmanaged object and are overridden by Realm's proxy on a managed one.
 */
package com.obmerel.achat.bean;

import io.realm.ChargeUnreadCacheRealmProxyInterface;
import io.realm.RealmObject;

public class ChargeUnreadCache extends RealmObject implements ChargeUnreadCacheRealmProxyInterface {

    private long id;

    private int chargeId;

    /**
     * msgId is a String here, unlike the int msgId of the other cache records.
     */
    private String msgId;

    private long senttime;

    /**
     * Starts msgId as an empty String rather than null and senttime at 0, so a new record can be
     * read without a null check on msgId unless setMsgId(null) is called later.
     */
    public ChargeUnreadCache() {
        realmSet$msgId("");
        realmSet$senttime(0L);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public int getChargeId() {
        return realmGet$chargeId();
    }

    public void setChargeId(int chargeId) {
        realmSet$chargeId(chargeId);
    }

    public String getMsgId() {
        return realmGet$msgId();
    }

    public void setMsgId(String msgId) {
        realmSet$msgId(msgId);
    }

    public long getSenttime() {
        return realmGet$senttime();
    }

    public void setSenttime(long senttime) {
        realmSet$senttime(senttime);
    }

    @Override
    public int realmGet$chargeId() {
        return chargeId;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$msgId() {
        return msgId;
    }

    @Override
    public long realmGet$senttime() {
        return senttime;
    }

    @Override
    public void realmSet$chargeId(int chargeId) {
        this.chargeId = chargeId;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$msgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public void realmSet$senttime(long senttime) {
        this.senttime = senttime;
    }
}
