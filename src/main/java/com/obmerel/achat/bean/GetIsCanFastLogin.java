/*
 * Carries one int flag, hideSecVerify, under data; a missing value reads as 0.
 */
package com.obmerel.achat.bean;

public class GetIsCanFastLogin {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int hideSecVerify;

        public int getHideSecVerify() {
            return hideSecVerify;
        }
    }
}
