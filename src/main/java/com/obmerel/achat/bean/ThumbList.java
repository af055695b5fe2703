/*
 * Holds a paged list of users under data: each ListBean carries userId, avatar, remarkName and
 * nickname, and totalPage gives the page count. With no setters the fields stay as filled; list is
 * null and totalPage 0 when never set.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class ThumbList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String userId;
            private String avatar;
            /**
             * remarkName and nickname are kept apart; nothing here picks one over the other.
             */
            private String remarkName;
            private String nickname;

            public String getUserId() {
                return userId;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getRemarkName() {
                return remarkName;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
