/*
 * Holds six payment fields under data: appid, partnerid, prepayid, packageX, noncestr and
 * timestamp. All are Strings, timestamp included, and there are only getters, so a caller reads
 * them as filled and converts timestamp itself if it needs a number.
 */
package com.obmerel.achat.bean;

public class WxPayCallBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String packageX;
        private String noncestr;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
