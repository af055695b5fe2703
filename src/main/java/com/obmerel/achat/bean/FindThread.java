/*
 * Describes one page of a feed: DataBean holds the list and totalPage. Each ListBean may hold post
 * fields (author, text, counts, like state, attachments) side by side with ad fields: the
 * isThirdAdv flag, a com.qq.e NativeUnifiedADData object and a StartingUpAdvBean. Unlike the other
 * beans here, most ListBean, PostAttachBean and ShortUserBean fields have setters, so items can be
 * built or edited in memory as well as filled from data. StartingUpAdvBean has getters only.
 */
package com.obmerel.achat.bean;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import java.util.List;

public class FindThread {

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
             * An int flag that defaults to 0; the class itself does not enforce which other fields
             * go with a given value.
             */
            private int isThirdAdv;
            /**
             * A live object of the com.qq.e ad SDK rather than plain data, kept beside the post
             * fields in the same item.
             */
            private NativeUnifiedADData adv;
            private String postType;
            /**
             * Read-only nested ad description, null while unset.
             */
            private StartingUpAdvBean startingUpAdv;
            private String createdAt;
            private String postId;
            private String userId;
            /**
             * A string, not a boolean, so any check on it compares text.
             */
            private String alreadyLike;
            /**
             * Written with its full nested path, which names the same ShortUserBean declared
             * further down.
             */
            private FindThread.DataBean.ListBean.ShortUserBean shortUser;
            private String content;
            private String commentCount;
            /**
             * Counts are strings, so showing one more like means parsing, e.g. "12" to 12, adding
             * 1 and storing "13" with setLikeCount.
             */
            private String likeCount;
            private String openType;
            /**
             * Null while unset; an empty list and a null one both hold no attachments, but only
             * the null one throws on size().
             */
            private List<PostAttachBean> postAttach;

            public int getIsThirdAdv() {
                return isThirdAdv;
            }

            public void setIsThirdAdv(int isThirdAdv) {
                this.isThirdAdv = isThirdAdv;
            }

            public NativeUnifiedADData getAdv() {
                return adv;
            }

            public void setAdv(NativeUnifiedADData adv) {
                this.adv = adv;
            }

            public String getPostType() {
                return postType;
            }

            /**
             * Set and read as is; no check limits the values it can take.
             */
            public void setPostType(String postType) {
                this.postType = postType;
            }

            public StartingUpAdvBean getStartingUpAdv() {
                return startingUpAdv;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            /**
             * A string here, so ordering by it is textual, e.g. "9" sorts after "10".
             */
            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public String getPostId() {
                return postId;
            }

            public void setPostId(String postId) {
                this.postId = postId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getAlreadyLike() {
                return alreadyLike;
            }

            public void setAlreadyLike(String alreadyLike) {
                this.alreadyLike = alreadyLike;
            }

            public FindThread.DataBean.ListBean.ShortUserBean getShortUser() {
                return shortUser;
            }

            public void setShortUser(FindThread.DataBean.ListBean.ShortUserBean shortUser) {
                this.shortUser = shortUser;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(String commentCount) {
                this.commentCount = commentCount;
            }

            public String getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(String likeCount) {
                this.likeCount = likeCount;
            }

            public void setOpenType(String openType) {
                this.openType = openType;
            }

            public List<PostAttachBean> getPostAttach() {
                return postAttach;
            }

            public void setPostAttach(List<PostAttachBean> postAttach) {
                this.postAttach = postAttach;
            }

            /**
             * One attachment of a post: its width and height as ints, a type, and a full path and
             * a thumbnail path.
             */
            public static class PostAttachBean {

                /**
                 * Both width and height are 0 while unset, so a ratio such as height / width has
                 * to guard against 0; for 1080 by 1920 it is 1920 / 1080, about 1.78.
                 */
                private int width;
                private int height;
                private String attachType;
                private String attachPath;
                /**
                 * Kept apart from attachPath; either one can be null on its own.
                 */
                private String thumbAttachPath;

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setAttachType(String attachType) {
                    this.attachType = attachType;
                }

                public String getAttachPath() {
                    return attachPath;
                }

                public void setAttachPath(String attachPath) {
                    this.attachPath = attachPath;
                }

                public String getThumbAttachPath() {
                    return thumbAttachPath;
                }

                public void setThumbAttachPath(String thumbAttachPath) {
                    this.thumbAttachPath = thumbAttachPath;
                }
            }

            /**
             * Author record of a post, with remark fields beside nickname, avatar, username and
             * id; every field can be set in code.
             */
            public static class ShortUserBean {

                private String remarkName;
                private String nickname;
                private String remarkExtra;
                private String remarkSource;
                private String avatar;
                private String username;
                private String userId;

                public String getRemarkName() {
                    return remarkName;
                }

                public void setRemarkName(String remarkName) {
                    this.remarkName = remarkName;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setRemarkExtra(String remarkExtra) {
                    this.remarkExtra = remarkExtra;
                }

                public void setRemarkSource(String remarkSource) {
                    this.remarkSource = remarkSource;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }
            }

            /**
             * Read-only ad description with an id, an int advType that defaults to 0, an advObject
             * string, text content and an image path; nothing here maps advType values to
             * meanings.
             */
            public static class StartingUpAdvBean {

                private String advId;
                private int advType;
                private String advObject;
                private String content;
                private String imagePath;

                public String getAdvId() {
                    return advId;
                }

                public int getAdvType() {
                    return advType;
                }

                public String getAdvObject() {
                    return advObject;
                }

                public String getContent() {
                    return content;
                }

                public String getImagePath() {
                    return imagePath;
                }
            }
        }
    }
}
