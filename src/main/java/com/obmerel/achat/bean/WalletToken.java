/*
 * Holds uhId and userToken under data as two Strings with getters only; getData is null until data
 * is set.
 */
package com.obmerel.achat.bean;

public class WalletToken {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String uhId;
        private String userToken;

        public String getUhId() {
            return uhId;
        }

        public String getUserToken() {
            return userToken;
        }
    }
}
