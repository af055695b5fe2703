/*
 * Holds a response whose data is a list of entries, each with an int user id, an avatar and a
 * nickname. Callers may change an entry's id and avatar, but its nickname can only be read.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class GroupManager {

    private List<DataBean> data;

    /**
     * Returns the list object itself, so changes made through it reach this object; the result is
     * null when data was never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int userId;
        private String avatar;
        private String nickname;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
