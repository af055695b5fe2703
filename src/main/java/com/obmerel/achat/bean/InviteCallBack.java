/*
 * Holds a list of entries, each pairing a user id with a remark name as read-only strings. getData
 * returns null when no list was set.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class InviteCallBack {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userId;
        private String remarkName;

        public String getUserId() {
            return userId;
        }

        public String getRemarkName() {
            return remarkName;
        }
    }
}
