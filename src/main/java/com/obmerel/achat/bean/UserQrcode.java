/*
 * Holds a QR code reply under data as two strings, qrCodeUrl and qrCodePath; both are null until
 * set.
 */
package com.obmerel.achat.bean;

public class UserQrcode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String qrCodeUrl;
        private String qrCodePath;

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public String getQrCodePath() {
            return qrCodePath;
        }
    }
}
