/*
 * Realm row keyed by a message id, pairing that id with a target id string and an int type.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

//记录网络中之前未读消息的最后一个ID
public class UnreadLastMsgId extends RealmObject  {

    @PrimaryKey
    private long msgId;
    private String targetId;
    private int type;

    /**
     * Setting type to 0 matches Java's default for int. targetId is left null until setTargetId is
     * called.
     */
    public UnreadLastMsgId() {
        this.type = 0;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
