package com.obmerel.achat.bean.room;

public class UnsolveChargeCache {
    public int id;

    public int userId;

    public int chargeNum;

    public long sentTime;
}
