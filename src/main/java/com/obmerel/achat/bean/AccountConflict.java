/*
 * Holds one nested DataBean with an account's avatar, username and nickname. Neither class has
 * setters, so each getter returns null until something outside these methods fills the field.
 */
package com.obmerel.achat.bean;

public class AccountConflict {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String username;
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
