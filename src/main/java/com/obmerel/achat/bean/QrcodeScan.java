/*
 * Read-only result of scanning a user QR code, exposing only the scanned user id.
 */
package com.obmerel.achat.bean;

public class QrcodeScan {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
