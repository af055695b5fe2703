/*
 * Unlike the other beans, walletId and secretKey sit at the top level with no data wrapper.
 */
package com.obmerel.achat.bean;

public class WalletOpenCallBack {

    private String walletId;
    private String secretKey;

    public String getWalletId() {
        return walletId;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
