/*
 * Holds a user's full record under data, with a channelId string beside it. DataBean keeps account
 * fields (ids, cellphone and zone, username, wxOpenid and qqOpenid, privilege and its int expiry,
 * authKey), relationship and friend-request status, a post count, and three nested parts:
 * userProfile, userFriendRemarks and forumPostView. Most values are read-only Strings; only
 * alreadyLike and likeCount on forumPostViewBean have setters, so a post's like state can be
 * changed on the object in place.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class UserInfo {

    private DataBean data;
    /**
     * Sits beside data, not inside it, so it is read from the outer object.
     */
    private String channelId;

    public DataBean getData() {
        return data;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * The user record itself; every field is read through a getter only.
     */
    public static class DataBean {

        /**
         * relationship and friendRequestStatus are Strings whose values this class does not check.
         */
        private String relationship;
        private String userId;
        private String privilege;
        /**
         * privilegeExpire and passwordHashIsEmpty are ints that read 0 when never set; the other
         * account values are Strings.
         */
        private int privilegeExpire;
        private String cellphone;
        private String zone;
        private String username;
        private int passwordHashIsEmpty;
        private String wxOpenid;
        private String qqOpenid;
        /**
         * Each of these three nested objects is null when its part was never set, so callers must
         * check before reading through it.
         */
        private UserProfileBean userProfile;
        private UserFriendRemarksBean userFriendRemarks;
        /**
         * Typed with the lowercase forumPostViewBean, not ForumPostViewBean; the two are separate
         * classes and getForumPostView returns only the lowercase one.
         */
        private forumPostViewBean forumPostView;
        private String avatar;
        private String nickname;
        private String authKey;
        private String friendRequestStatus;
        /**
         * Post count kept as a String; callers parse it before any arithmetic.
         */
        private String postCount;

        public String getRelationship() {
            return relationship;
        }

        public String getUserId() {
            return userId;
        }

        public String getPrivilege() {
            return privilege;
        }

        public int getPrivilegeExpire() {
            return privilegeExpire;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getZone() {
            return zone;
        }

        public String getUsername() {
            return username;
        }

        public int getPasswordHashIsEmpty() {
            return passwordHashIsEmpty;
        }

        public String getWxOpenid() {
            return wxOpenid;
        }

        public String getQqOpenid() {
            return qqOpenid;
        }

        public UserProfileBean getUserProfile() {
            return userProfile;
        }

        public UserFriendRemarksBean getUserFriendRemarks() {
            return userFriendRemarks;
        }

        public forumPostViewBean getForumPostView() {
            return forumPostView;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAuthKey() {
            return authKey;
        }

        public String getFriendRequestStatus() {
            return friendRequestStatus;
        }

        public String getPostCount() {
            return postCount;
        }

        /**
         * A single post shown with the user: ids, text, creation time, counts and flags as
         * Strings, plus attachments. alreadyLike and likeCount can be rewritten in place;
         * commentCount cannot.
         */
        public static class forumPostViewBean {

            private String alreadyLike;
            private String likeCount;
            private String postId;
            private String content;
            private String createdAt;
            /**
             * Null when the post's attachments were never set, so callers must check before
             * iterating.
             */
            private List<PostAttachBean> postAttach;
            private String commentCount;
            private String openType;
            private String postType;
            private String userId;

            public String getAlreadyLike() {
                return alreadyLike;
            }

            public void setAlreadyLike(String alreadyLike) {
                this.alreadyLike = alreadyLike;
            }

            public String getLikeCount() {
                return likeCount;
            }

            /**
             * Takes the count as a String, so a caller adding one must parse and reformat, e.g.
             * "7" becomes "8".
             */
            public void setLikeCount(String likeCount) {
                this.likeCount = likeCount;
            }

            public String getPostId() {
                return postId;
            }

            public String getContent() {
                return content;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public List<PostAttachBean> getPostAttach() {
                return postAttach;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public String getOpenType() {
                return openType;
            }

            public String getPostType() {
                return postType;
            }

            public String getUserId() {
                return userId;
            }

            /**
             * One attachment: full path, thumbnail path and int width and height, both 0 when
             * unset, so any aspect ratio taken from them must guard against zero.
             */
            public static class PostAttachBean {

                private String attachPath;
                private int width;
                private int height;
                private String thumbAttachPath;

                public String getAttachPath() {
                    return attachPath;
                }

                public int getWidth() {
                    return width;
                }

                public int getHeight() {
                    return height;
                }

                public String getThumbAttachPath() {
                    return thumbAttachPath;
                }
            }
        }

        /**
         * Gender, country, province and city each come twice, as a value and a matching ...Txt
         * string; birthday and signature come once.
         */
        public static class UserProfileBean {

            private String gender;
            private String genderTxt;
            /**
             * birthday is a String, so any date handling happens in callers.
             */
            private String birthday;
            private String country;
            private String province;
            private String city;
            private String cityTxt;
            private String provinceTxt;
            private String countryTxt;
            private String signature;

            public String getGender() {
                return gender;
            }

            public String getGenderTxt() {
                return genderTxt;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getCountry() {
                return country;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getCityTxt() {
                return cityTxt;
            }

            public String getProvinceTxt() {
                return provinceTxt;
            }

            public String getCountryTxt() {
                return countryTxt;
            }

            public String getSignature() {
                return signature;
            }
        }

        /**
         * The remark fields held for this user: channelName, remarkName, remarkExtra and
         * remarkSource, all Strings with getters only.
         */
        public static class UserFriendRemarksBean {

            private String channelName;
            private String remarkName;
            private String remarkExtra;
            private String remarkSource;

            public String getChannelName() {
                return channelName;
            }

            public String getRemarkName() {
                return remarkName;
            }

            public String getRemarkExtra() {
                return remarkExtra;
            }

            public String getRemarkSource() {
                return remarkSource;
            }
        }

        /**
         * Holds the same post fields as forumPostViewBean but has no setters and uses its own
         * nested PostAttachBean, which declares no fields, so its attachments carry no path or
         * size.
         */
        public static class ForumPostViewBean {

            private String alreadyLike;
            private String content;
            private String createdAt;
            private String postId;
            private List<PostAttachBean> postAttach;
            private String commentCount;
            private String likeCount;
            private String openType;
            private String postType;
            private String userId;

            public String getAlreadyLike() {
                return alreadyLike;
            }

            public String getContent() {
                return content;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public String getPostId() {
                return postId;
            }

            public List<PostAttachBean> getPostAttach() {
                return postAttach;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public String getLikeCount() {
                return likeCount;
            }

            public String getOpenType() {
                return openType;
            }

            public String getPostType() {
                return postType;
            }

            public String getUserId() {
                return userId;
            }

            public static class PostAttachBean {
            }
        }
    }
}
