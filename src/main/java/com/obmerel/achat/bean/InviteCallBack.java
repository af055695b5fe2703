package com.obmerel.achat.bean;

public class InviteCallBack {

    private String data;

    public String getData() {
        return data;
    }
}
