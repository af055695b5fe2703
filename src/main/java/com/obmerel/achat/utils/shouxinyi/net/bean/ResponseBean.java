package com.obmerel.achat.utils.shouxinyi.net.bean;

/**
 * Answers of the wallet service (WeboxDempApi).
 */
public class ResponseBean {

    /**
     * The wallet that walletCreate opened, with the key the wallet SDK is started with.
     */
    public static class WalletCreate {
        private String walletId;
        private String secretKey;

        public String getWalletId() {
            return walletId;
        }

        public String getSecretKey() {
            return secretKey;
        }
    }
}
