/*
 * Describes one page of comments: DataBean holds the list and totalPage. Each ListBean carries the
 * author's ShortUserViewBean, the comment id, author id, text and time, and a FatherCommentBean
 * with a second author and text. Two distinct nested classes are named ShortUserViewBean: the one
 * under ListBean has an avatar and the one under FatherCommentBean has none, so one cannot stand
 * in for the other.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class FindComment {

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

            /**
             * A name is read as getShortUserView().getNickname(); a null shortUserView makes that
             * chain throw.
             */
            private ShortUserViewBean shortUserView;
            private String cid;
            private String authorId;
            private String content;
            private String createdAt;
            /**
             * Null while unset, so callers have to check it before reading
             * getFatherComment().getContent().
             */
            private FatherCommentBean fatherComment;

            public ShortUserViewBean getShortUserView() {
                return shortUserView;
            }

            public String getCid() {
                return cid;
            }

            public String getAuthorId() {
                return authorId;
            }

            /**
             * authorId is the only field of a comment that can be changed through this class.
             */
            public void setAuthorId(String authorId) {
                this.authorId = authorId;
            }

            public String getContent() {
                return content;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public FatherCommentBean getFatherComment() {
                return fatherComment;
            }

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

            public static class FatherCommentBean {

                private ShortUserViewBean shortUserView;
                private String content;

                public ShortUserViewBean getShortUserView() {
                    return shortUserView;
                }

                public String getContent() {
                    return content;
                }

                /**
                 * Has the same name as ListBean.ShortUserViewBean but is a separate class without
                 * an avatar, so an import has to name the right outer class.
                 */
                public static class ShortUserViewBean {

                    private String remarkName;
                    private String nickname;
                    private String userId;

                    public String getRemarkName() {
                        return remarkName;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public String getUserId() {
                        return userId;
                    }
                }
            }
        }
    }
}
