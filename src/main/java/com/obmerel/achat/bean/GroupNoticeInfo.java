/*
 * Wraps one data object with an avatar, a remark name and createdAt. createdAt is kept as text, so
 * any parsing or formatting is left to whoever reads it.
 */
package com.obmerel.achat.bean;

public class GroupNoticeInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String remarkName;
        private String createdAt;

        public String getAvatar() {
            return avatar;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
