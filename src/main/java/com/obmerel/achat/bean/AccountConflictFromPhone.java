/*
 * Holds one nested DataBean describing an account by avatar, cellphone, username and nickname,
 * which is AccountConflict plus the phone field. All members are getters, and each returns null
 * while its field is unset.
 */
package com.obmerel.achat.bean;

public class AccountConflictFromPhone {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String cellphone;
        private String username;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
