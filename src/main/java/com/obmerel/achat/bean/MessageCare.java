/*
 * Holds a list of stored entries. Each entry has content, storeUpType, a thumbnail, videoTime, the
 * source user id and nickname, a remark name, extra and a creation time. isShowDel and
 * showPlayAnim are the only fields with setters, so a list screen can change them for each entry
 * while the received values stay as they were.
 */
package com.obmerel.achat.bean;

import java.util.List;

public class MessageCare {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both isShowDel and showPlayAnim start at 0 until a caller sets them.
         */
        private int isShowDel;
        /**
         * The id is a string here, unlike the int ids used in some other beans.
         */
        private String id;
        private int showPlayAnim;
        private String content;
        /**
         * storeUpType is a string, so it is compared as text rather than as a number.
         */
        private String storeUpType;
        private String thumbnail;
        /**
         * videoTime is an int that is 0 when absent, and its unit is not stated in this class.
         */
        private int videoTime;
        private String sourceUserId;
        private String extra;
        private String sourceNickname;
        private String remarkName;
        private String createdAt;

        public int getIsShowDel() {
            return isShowDel;
        }

        public void setIsShowDel(int isShowDel) {
            this.isShowDel = isShowDel;
        }

        public String getId() {
            return id;
        }

        public int getShowPlayAnim() {
            return showPlayAnim;
        }

        public void setShowPlayAnim(int showPlayAnim) {
            this.showPlayAnim = showPlayAnim;
        }

        public String getContent() {
            return content;
        }

        public String getStoreUpType() {
            return storeUpType;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getVideoTime() {
            return videoTime;
        }

        public String getSourceUserId() {
            return sourceUserId;
        }

        public String getExtra() {
            return extra;
        }

        public String getSourceNickname() {
            return sourceNickname;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
