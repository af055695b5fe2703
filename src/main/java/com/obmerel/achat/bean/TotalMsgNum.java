/*
 * friendRequestCount arrives as a String under data, so callers parse it before using it as a
 * number.
 */
package com.obmerel.achat.bean;

public class TotalMsgNum {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String friendRequestCount;

        public String getFriendRequestCount() {
            return friendRequestCount;
        }
    }
}
