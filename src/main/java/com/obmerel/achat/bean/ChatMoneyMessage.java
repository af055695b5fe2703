/*
 * Serves as the MultiItemEntity of a multi-type list: the adapter reads getItemType to pick a row
 * layout, so setItemType has to be given one of the three constants before the item is shown. The
 * item is a plain mutable holder. Nothing in it checks that the fields which are set match its
 * type, and the unset ones stay null or 0.
 */
package com.obmerel.achat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obmerel.achat.ui.RongMessage.ChargetMsgSend;
import com.obmerel.achat.ui.RongMessage.RedPacketMsgSend;

/**
 * One row of MoneyRedMsgAdapter: a time divider (msgTime), a red packet (redData) or a transfer
 * (traData), with the sender's avatar and name and the message time (createdAt).
 */
public class ChatMoneyMessage implements MultiItemEntity {
    /**
     * An unset itemType is 0, which matches none of these three values.
     */
    public static final int chatMsgTime = 1;
    public static final int chatMsgRed = 2;
    public static final int chatMsgTra = 3;

    private int itemType;
    private String msgTime;
    private String avatar;
    private String name;
    /**
     * A long, unlike the string time in msgTime, so it can be compared or sorted numerically.
     */
    private long createdAt;
    private RedPacketMsgSend redData;
    private ChargetMsgSend traData;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public RedPacketMsgSend getRedData() {
        return redData;
    }

    public void setRedData(RedPacketMsgSend redData) {
        this.redData = redData;
    }

    public ChargetMsgSend getTraData() {
        return traData;
    }

    public void setTraData(ChargetMsgSend traData) {
        this.traData = traData;
    }
}
