/*
 * Read-only batch of user summaries; each DataBean carries user id, nickname, remark name, avatar
 * and username, all as strings.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class MultiSimpleUserInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userId;
        private String nickname;
        /**
         * Stored apart from nickname and either may be null, so display code that chooses between
         * them must handle both being missing.
         */
        private String remarkName;
        private String avatar;
        private String username;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }
    }
}
