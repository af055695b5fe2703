package com.obmerel.achat.bean.room;

public class VoiceCallUnreadCache {
    public int id;

    public int msgId;
}
