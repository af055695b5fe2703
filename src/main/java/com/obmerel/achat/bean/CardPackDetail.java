/*
 * Holds one card-pack lookup response: a code, a message and a single DataBean that describes one
 * coupon together with its sender and receiver. All members are plain fields behind getters and
 * setters with no checks, so each getter returns exactly what was last set, or null when nothing
 * was set, since every field is a boxed type or a String.
 */
package com.obmerel.achat.bean;

public class CardPackDetail {

    /**
     * code is a boxed Integer that is null until set; unboxing it while null throws
     * NullPointerException.
     */
    private Integer code;
    /**
     * data is a single object, not a list, and stays null until set, so callers must check it
     * before reading any coupon field.
     */
    private DataBean data;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One coupon with two sides: sendUserId, sendNickName and sendUserAvatar describe the sender,
     * and receiveUserId, receiveNickName and receiveUserAvatar describe the receiver; nothing ties
     * these fields together or checks them.
     */
    public static class DataBean {

        private Integer couponId;
        private String couponRemark;
        private String couponName;
        private String couponPicture;
        private Integer couponStatus;
        private Integer sendUserId;
        private String sendNickName;
        private String sendUserAvatar;
        private Integer receiveUserId;
        /**
         * receiveAt is held as an Integer while expireTime is held as a String, so the two times
         * cannot be compared without converting one of them.
         */
        private Integer receiveAt;
        private String expireTime;
        private String receiveNickName;
        private String receiveUserAvatar;
        /**
         * sendId is an Integer here, while CardPackStateCache keeps its sendId as a String, so
         * moving a value between the two needs a conversion.
         */
        private Integer sendId;

        public Integer getSendId() {
            return sendId;
        }

        public void setSendId(Integer sendId) {
            this.sendId = sendId;
        }

        public Integer getCouponId() {
            return couponId;
        }

        public void setCouponId(Integer couponId) {
            this.couponId = couponId;
        }

        public String getCouponRemark() {
            return couponRemark;
        }

        public void setCouponRemark(String couponRemark) {
            this.couponRemark = couponRemark;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponPicture() {
            return couponPicture;
        }

        public void setCouponPicture(String couponPicture) {
            this.couponPicture = couponPicture;
        }

        public Integer getCouponStatus() {
            return couponStatus;
        }

        public void setCouponStatus(Integer couponStatus) {
            this.couponStatus = couponStatus;
        }

        public Integer getSendUserId() {
            return sendUserId;
        }

        public void setSendUserId(Integer sendUserId) {
            this.sendUserId = sendUserId;
        }

        public String getSendNickName() {
            return sendNickName;
        }

        public void setSendNickName(String sendNickName) {
            this.sendNickName = sendNickName;
        }

        public String getSendUserAvatar() {
            return sendUserAvatar;
        }

        public void setSendUserAvatar(String sendUserAvatar) {
            this.sendUserAvatar = sendUserAvatar;
        }

        public Integer getReceiveUserId() {
            return receiveUserId;
        }

        public void setReceiveUserId(Integer receiveUserId) {
            this.receiveUserId = receiveUserId;
        }

        public Integer getReceiveAt() {
            return receiveAt;
        }

        public void setReceiveAt(Integer receiveAt) {
            this.receiveAt = receiveAt;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getReceiveNickName() {
            return receiveNickName;
        }

        public void setReceiveNickName(String receiveNickName) {
            this.receiveNickName = receiveNickName;
        }

        public String getReceiveUserAvatar() {
            return receiveUserAvatar;
        }

        public void setReceiveUserAvatar(String receiveUserAvatar) {
            this.receiveUserAvatar = receiveUserAvatar;
        }
    }
}
