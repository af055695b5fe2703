/*
 * Realm-stored record of one red packet's claim state. It ties a message id, a packet id and a
 * receiving user id to a state value.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;

/**
 * No field has a primary-key annotation, so Realm itself accepts several rows with the same msgId
 * or redPacketId.
 */
public class RedPacketStateCache extends RealmObject {
    private int msgId;//消息id

    // 红包id
    private String redPacketId;
    // 领取用户id
    private String receviveUserId;
    // 红包领取状态 0未领取 1已领取
    private int redPacketState;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getReceviveUserId() {
        return receviveUserId;
    }

    public void setReceviveUserId(String receviveUserId) {
        this.receviveUserId = receviveUserId;
    }

    public int getRedPacketState() {
        return redPacketState;
    }

    public void setRedPacketState(int redPacketState) {
        this.redPacketState = redPacketState;
    }

    /**
     * Realm creates objects through this no-argument constructor. It starts receviveUserId as an
     * empty string instead of null, and the state as unclaimed.
     */
    public RedPacketStateCache() {
        receviveUserId = "";
        redPacketState = 0;
    }
}
