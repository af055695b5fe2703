/*
 * Holds a third-party login reply under data: cellphone and zone, wxOpenid and qqOpenid, username,
 * nickname, avatar, userId, token, rongCloudKey and an int passwordHashIsEmpty flag. There are no
 * setters or constructor, so every field keeps what it was filled with, and getData is null until
 * data is set.
 */
package com.obmerel.achat.bean;

public class ThirdLoginCallBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String cellphone;
        private String zone;
        /**
         * Stored as an int, not a boolean, so callers test it against numbers themselves.
         */
        private int passwordHashIsEmpty;
        private String wxOpenid;
        private String qqOpenid;
        private String username;
        private String nickname;
        private String avatar;
        private String rongCloudKey;
        private String token;
        private String userId;

        public String getCellphone() {
            return cellphone;
        }

        public String getZone() {
            return zone;
        }

        public int getPasswordHashIsEmpty() {
            return passwordHashIsEmpty;
        }

        public String getWxOpenid() {
            return wxOpenid;
        }

        public String getQqOpenid() {
            return qqOpenid;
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

        public String getUserId() {
            return userId;
        }
    }
}
