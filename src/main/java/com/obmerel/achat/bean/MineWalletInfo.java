/*
 * Read-only holder for a single wallet id string, null until populated.
 */
package com.obmerel.achat.bean;

public class MineWalletInfo {

    private String walletId;

    public String getWalletId() {
        return walletId;
    }
}
