/*
 * Holds one data object of seven read-only strings about a user account: user id, username,
 * nickname, avatar, rongCloudKey, token and privilege.
 */
package com.obmerel.achat.bean;

public class LogRegCallBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * userId is a string here, so comparing it with the int user ids in other beans requires a
         * conversion.
         */
        private String userId;
        private String username;
        private String nickname;
        private String avatar;
        private String rongCloudKey;
        private String token;
        /**
         * privilege is text, so any check against it has to match or parse the string.
         */
        private String privilege;

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRongCloudKey() {
            return rongCloudKey;
        }

        public String getToken() {
            return token;
        }

        public String getPrivilege() {
            return privilege;
        }
    }
}
