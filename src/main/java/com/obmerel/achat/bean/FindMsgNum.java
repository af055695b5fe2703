/*
 * Holds one DataBean with an avatar and totalCount. totalCount is a string, so using it as a
 * number needs parsing, e.g. "3" to 3.
 */
package com.obmerel.achat.bean;

public class FindMsgNum {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String totalCount;

        public String getAvatar() {
            return avatar;
        }

        public String getTotalCount() {
            return totalCount;
        }
    }
}
