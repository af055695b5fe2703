/*
 * Read-only reply with the same token and trade number fields as SendChargeCallBack.
 */
package com.obmerel.achat.bean;

public class SendRedPacketCallBackNew {

    private String token;
    private String outTradeNo;

    public String getToken() {
        return token;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
