/*
 * Read-only reply carrying a trade number and a token string, both null until populated.
 */
package com.obmerel.achat.bean;

public class SendChargeCallBack {

    private String outTradeNo;
    private String token;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getToken() {
        return token;
    }
}
