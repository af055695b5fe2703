package com.obmerel.achat.bean.room;

public class SecrityOutUserCache {
    public int secId;

    public String userId;

    public int type;
}
