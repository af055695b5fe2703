/*
 * Unlike the single-object beans, data here is a list of entries, each pairing a friendUserId with
 * an int status this class does not interpret.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class TopUser {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int status;
        private String friendUserId;

        public int getStatus() {
            return status;
        }

        public String getFriendUserId() {
            return friendUserId;
        }
    }
}
