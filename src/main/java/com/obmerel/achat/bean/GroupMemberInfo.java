/*
 * Holds a list of member entries. Each entry has a string user id, several names (remark name,
 * group nickname, nickname and username), an avatar and remarkExtra. Only getters are exposed, so
 * entries can be read through this class but not changed.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class GroupMemberInfo {

    private List<DataBean> data;

    /**
     * Null when data was never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userId;
        private String remarkName;
        private String avatar;
        private String groupUserNickname;
        private String nickname;
        private String username;
        private String remarkExtra;

        public String getUserId() {
            return userId;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGroupUserNickname() {
            return groupUserNickname;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getRemarkExtra() {
            return remarkExtra;
        }
    }
}
