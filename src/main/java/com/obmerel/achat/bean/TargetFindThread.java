/*
 * Holds one page of a user's posts together with that user's profile: userInfo carries remark
 * name, nickname and avatar, and data carries the post list plus totalPage. Each post has string
 * ids, text, counts and flags and a list of attachments with sizes and two image paths. Only
 * alreadyLike, commentCount and likeCount have setters, so a post's like and comment state can be
 * changed in place while the rest stays as filled.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class TargetFindThread {

    private UserInfoBean userInfo;
    private DataBean data;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * Int page count sent alongside list; it is 0 when never set, since int fields default to
         * 0.
         */
        private int totalPage;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class ListBean {

            private String postId;
            private String userId;
            /**
             * Like state, comment count and like count are all Strings, so code that bumps a count
             * must parse and reformat it, e.g. "12" to 13 to "13".
             */
            private String alreadyLike;
            private String commentCount;
            private String shortUser;
            private String content;
            /**
             * Null when the post's attachments were never set, so callers iterating it must check
             * first.
             */
            private List<PostAttachBean> postAttach;
            private String createdAt;
            private String likeCount;
            private String openType;
            private String postType;

            public String getPostId() {
                return postId;
            }

            public String getUserId() {
                return userId;
            }

            public String getAlreadyLike() {
                return alreadyLike;
            }

            public void setAlreadyLike(String alreadyLike) {
                this.alreadyLike = alreadyLike;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(String commentCount) {
                this.commentCount = commentCount;
            }

            public String getShortUser() {
                return shortUser;
            }

            public String getContent() {
                return content;
            }

            public List<PostAttachBean> getPostAttach() {
                return postAttach;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(String likeCount) {
                this.likeCount = likeCount;
            }

            public String getOpenType() {
                return openType;
            }

            public String getPostType() {
                return postType;
            }

            public static class PostAttachBean {

                /**
                 * Both sizes default to 0 when unset, so a ratio computed from them must guard
                 * against dividing by zero.
                 */
                private int width;
                private int height;
                private String thumbAttachPath;
                private String attachPath;

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }

                public String getThumbAttachPath() {
                    return thumbAttachPath;
                }

                public String getAttachPath() {
                    return attachPath;
                }
            }
        }
    }

    /**
     * Profile of the posts' author, carried beside data rather than inside it.
     */
    public static class UserInfoBean {

        private String remarkName;
        private String nickname;
        private String avatar;

        public String getRemarkName() {
            return remarkName;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
