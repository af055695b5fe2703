/*
 * Holds one DataBean with a chat partner's nickname, avatar, remark name and isFreeDisturb.
 * isFreeDisturb is a string here, so testing it needs a string compare rather than an int check.
 */
package com.obmerel.achat.bean;

public class ChatDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nickname;
        private String avatar;
        private String remarkName;
        private String isFreeDisturb;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getIsFreeDisturb() {
            return isFreeDisturb;
        }
    }
}
