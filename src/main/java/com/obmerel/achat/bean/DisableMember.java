/*
 * Holds a list of DataBean entries, each a user's id, avatar and nickname with forbiddenWordsTime.
 * forbiddenWordsTime is an int that defaults to 0 while unset, and the code here gives no unit for
 * it.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class DisableMember {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userId;
        private String avatar;
        private String nickname;
        private int forbiddenWordsTime;

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getForbiddenWordsTime() {
            return forbiddenWordsTime;
        }
    }
}
