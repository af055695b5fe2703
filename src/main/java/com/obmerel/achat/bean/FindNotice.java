/*
 * Describes one page of notices: DataBean holds the list and totalPage. Each ListBean gives a
 * notice's id and type, a post id and summary, a comment id, the comment and toComment texts, the
 * time, and a ShortUserViewBean with a user's remark name, nickname, id and avatar. Every value is
 * a string, including the ids, type and time, so any numeric use needs parsing.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class FindNotice {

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

            private String postId;
            /**
             * A string, so branching on it compares text, e.g. "1".equals(noticeType), not an int.
             */
            private String noticeType;
            /**
             * Null while unset, and reading getShortUserView().getNickname() then throws.
             */
            private ShortUserViewBean shortUserView;
            private String cid;
            private String noticeId;
            private String postSummary;
            private String comment;
            private String toComment;
            private String createdAt;

            public String getPostId() {
                return postId;
            }

            public String getNoticeType() {
                return noticeType;
            }

            public ShortUserViewBean getShortUserView() {
                return shortUserView;
            }

            public String getCid() {
                return cid;
            }

            public String getNoticeId() {
                return noticeId;
            }

            public String getPostSummary() {
                return postSummary;
            }

            public String getComment() {
                return comment;
            }

            public String getToComment() {
                return toComment;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            /**
             * A class of its own, separate from FindComment's beans of the same name even though
             * the fields match.
             */
            public static class ShortUserViewBean {

                private String remarkName;
                private String nickname;
                private String userId;
                private String avatar;

                public String getRemarkName() {
                    return remarkName;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getUserId() {
                    return userId;
                }

                public String getAvatar() {
                    return avatar;
                }
            }
        }
    }
}
