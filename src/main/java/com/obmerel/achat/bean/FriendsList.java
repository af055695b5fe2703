/*
 * Holds a list of friend entries, each with a user id, avatar, remark name, username, nickname,
 * remark extra and creation time as strings. All fields are private with getters only, so the
 * structure is read-only to other code once it is filled. data and list stay null if nothing fills
 * them.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class FriendsList {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The getter returns the list itself, so changes a caller makes show up in this object.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String userId;
            private String avatar;
            private String remarkName;
            private String username;
            private String nickname;
            private String remarkExtra;
            private String createdAt;

            public String getUserId() {
                return userId;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getRemarkName() {
                return remarkName;
            }

            public String getUsername() {
                return username;
            }

            public String getNickname() {
                return nickname;
            }

            public String getRemarkExtra() {
                return remarkExtra;
            }

            public String getCreatedAt() {
                return createdAt;
            }
        }
    }
}
