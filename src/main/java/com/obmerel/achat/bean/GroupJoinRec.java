/*
 * Holds one list of group join records plus a page total. Each record has an avatar, the invited
 * member's nickname, text content and the time, all as strings.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class GroupJoinRec {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * An int, so an absent total reads as 0 while an absent list stays null; code that
         * iterates the list must check it for null.
         */
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String avatar;
            private String invitedNickname;
            private String content;
            private String invitedAt;

            public String getAvatar() {
                return avatar;
            }

            public String getInvitedNickname() {
                return invitedNickname;
            }

            public String getContent() {
                return content;
            }

            public String getInvitedAt() {
                return invitedAt;
            }
        }
    }
}
