/*
 * Holds one cached message record as plain mutable fields: text content, attachment data,
 * thumbnail, video length and source user details, plus two int flags that affect display. Every
 * field has a setter, so the object can be filled one field at a time. Any field never set keeps
 * its Java default: 0, 0L or null.
 */
package com.obmerel.achat.bean;

public class MessageCareCacheBack {

    /**
     * An int flag rather than a boolean, so callers compare it against their own values; it reads
     * 0 until set.
     */
    private int showPlayAnim;
    private String attachData;
    private String storeUpType;
    private String content;
    /**
     * Stored as a plain int with no conversion or range check, so negative values pass through
     * unchanged.
     */
    private int videoTime;
    private String thumb;
    private String sourceUserId;
    private long id;
    /**
     * Kept as a String, not a number, so any sorting or formatting by time is left to the caller.
     */
    private String createdAt;
    /**
     * Another int flag that reads 0 until set; setIsShowDel stores any value unchanged.
     */
    private int isShowDel;
    private String remarkName;
    private String sourceNickname;

    public int getShowPlayAnim() {
        return showPlayAnim;
    }

    public void setShowPlayAnim(int showPlayAnim) {
        this.showPlayAnim = showPlayAnim;
    }

    public String getAttachData() {
        return attachData;
    }

    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

    public String getStoreUpType() {
        return storeUpType;
    }

    public void setStoreUpType(String storeUpType) {
        this.storeUpType = storeUpType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getIsShowDel() {
        return isShowDel;
    }

    public void setIsShowDel(int isShowDel) {
        this.isShowDel = isShowDel;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getSourceNickname() {
        return sourceNickname;
    }

    public void setSourceNickname(String sourceNickname) {
        this.sourceNickname = sourceNickname;
    }
}
