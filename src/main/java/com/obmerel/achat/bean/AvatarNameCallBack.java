/*
 * Holds one DataBean with a user's avatar, nickname and remark name, plus msgFreeDisturb.
 * msgFreeDisturb is an int here, while ChatDetail carries the like-named isFreeDisturb as a
 * string.
 */
package com.obmerel.achat.bean;

public class AvatarNameCallBack {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String nickname;
        private String remarkName;
        private int msgFreeDisturb;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public int getMsgFreeDisturb() {
            return msgFreeDisturb;
        }
    }
}
