/*
 * Realm-stored record that links a message id to a red packet id and an int state for that packet.
 * The public getters and setters go through the realmGet$ and realmSet$ accessors, which read and
 * write the plain fields on an unmanaged object, while Realm's proxy overrides them on a managed
 * object to use the stored row.
 */
package com.obmerel.achat.bean;

import io.realm.CahrgeStateCacheRealmProxyInterface;
import io.realm.RealmObject;

public class CahrgeStateCache extends RealmObject implements CahrgeStateCacheRealmProxyInterface {

    /**
     * A primitive int, so it reads 0 until set.
     */
    private int msgId;

    private String redPacketId;

    private int redPacketState;

    /**
     * Sets the state to 0 through the same accessor the setter uses, so a new record starts with
     * state 0.
     */
    public CahrgeStateCache() {
        realmSet$redPacketState(0);
    }

    public int getMsgId() {
        return realmGet$msgId();
    }

    public void setMsgId(int msgId) {
        realmSet$msgId(msgId);
    }

    public String getRedPacketId() {
        return realmGet$redPacketId();
    }

    public void setRedPacketId(String redPacketId) {
        realmSet$redPacketId(redPacketId);
    }

    public int getRedPacketState() {
        return realmGet$redPacketState();
    }

    public void setRedPacketState(int redPacketState) {
        realmSet$redPacketState(redPacketState);
    }

    @Override
    public int realmGet$msgId() {
        return msgId;
    }

    @Override
    public String realmGet$redPacketId() {
        return redPacketId;
    }

    @Override
    public int realmGet$redPacketState() {
        return redPacketState;
    }

    @Override
    public void realmSet$msgId(int msgId) {
        this.msgId = msgId;
    }

    @Override
    public void realmSet$redPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    @Override
    public void realmSet$redPacketState(int redPacketState) {
        this.redPacketState = redPacketState;
    }
}
