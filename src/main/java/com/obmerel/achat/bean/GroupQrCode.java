/*
 * Wraps one data object whose only value is groupQrCodeKey. getData returns null when no data was
 * set.
 */
package com.obmerel.achat.bean;

public class GroupQrCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String groupQrCodeKey;

        public String getGroupQrCodeKey() {
            return groupQrCodeKey;
        }
    }
}
