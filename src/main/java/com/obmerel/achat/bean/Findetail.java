/*
 * Holds the detail of one post under a single data field: the post text, its author's short
 * profile, the attached images with sizes and paths, and counts and a like flag kept as strings.
 * likeCount and alreadyLike are the only fields with setters, so they are the only values outside
 * code can change once the object is filled. Every other private field has no writer in this class
 * and can only be set through reflection.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class Findetail {

    /**
     * Null until filled; getData returns it as is, with no default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as a string, so a caller that adjusts the count after a like must parse it and
         * format it back itself.
         */
        private String likeCount;
        private String userId;
        private ShortUserBean shortUser;
        private String createdAt;
        private String content;
        /**
         * Stays null when no attachment was filled; the getter hands out the list itself, not a
         * copy.
         */
        private List<PostAttachBean> postAttach;
        private String commentCount;
        /**
         * A string flag whose values are not checked here; setAlreadyLike stores whatever it is
         * given.
         */
        private String alreadyLike;
        private String postId;

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        public String getUserId() {
            return userId;
        }

        public ShortUserBean getShortUser() {
            return shortUser;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getContent() {
            return content;
        }

        public List<PostAttachBean> getPostAttach() {
            return postAttach;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getAlreadyLike() {
            return alreadyLike;
        }

        public void setAlreadyLike(String alreadyLike) {
            this.alreadyLike = alreadyLike;
        }

        public String getPostId() {
            return postId;
        }

        public static class ShortUserBean {

            private String avatar;
            private String remarkName;
            private String nickname;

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

        public static class PostAttachBean {

            /**
             * Stored as ints, so a missing width or height reads as 0 rather than null.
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
