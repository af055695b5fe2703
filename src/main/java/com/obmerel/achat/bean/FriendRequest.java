/*
 * Holds a list of friend-request rows plus a total page count, shaped for a multi-type list
 * adapter through the adapter library's MultiItemEntity interface. Each row carries the
 * requester's short profile, the request text, the update time, a status and a read flag, all as
 * strings. The list can mix these rows with header rows made in code; itemType tells the two apart
 * and pinnedHeaderName labels the headers.
 */
package com.obmerel.achat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class FriendRequest {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * An int, so an absent total reads as 0; it is separate from list, which holds only the
         * rows delivered with it.
         */
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean implements MultiItemEntity {

            /**
             * Label for a header row, set through setPinnedHeaderName; request rows leave it null
             * unless it is set.
             */
            private String pinnedHeaderName;
            private ShortUserViewBean shortUserView;
            private String content;
            private String updatedAt;
            /**
             * A string status with a public setter, so a row's status can be changed in place
             * without rebuilding the list.
             */
            private String requestStatus;
            private String userIsRead;
            /**
             * Has no setter, so rows created in code carry a null id.
             */
            private String id;
            // rows from the server are request rows (type 2); the list sets 1 on the section titles it adds
            private int itemType = 2;

            public String getPinnedHeaderName() {
                return pinnedHeaderName;
            }

            public void setPinnedHeaderName(String pinnedHeaderName) {
                this.pinnedHeaderName = pinnedHeaderName;
            }

            public ShortUserViewBean getShortUserView() {
                return shortUserView;
            }

            public String getContent() {
                return content;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public String getRequestStatus() {
                return requestStatus;
            }

            public void setRequestStatus(String requestStatus) {
                this.requestStatus = requestStatus;
            }

            public String getUserIsRead() {
                return userIsRead;
            }

            public String getId() {
                return id;
            }

            /**
             * The MultiItemEntity method the adapter reads to choose a row layout, so its value
             * must match a type the adapter registers.
             */
            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            /**
             * The other user's profile, all strings and read-only here.
             */
            public static class ShortUserViewBean {

                private String avatar;
                private String remarkName;
                private String nickname;
                private String userId;
                private String username;
                private String remarkSource;
                private String remarkExtra;

                public String getAvatar() {
                    return avatar;
                }

                public String getRemarkName() {
                    return remarkName;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUserId() {
                    return userId;
                }

                public String getUsername() {
                    return username;
                }

                public String getRemarkSource() {
                    return remarkSource;
                }

                public String getRemarkExtra() {
                    return remarkExtra;
                }
            }
        }
    }
}
