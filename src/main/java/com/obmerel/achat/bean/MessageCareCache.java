/*
 * Realm-persisted record for one entry of the message list's dynamic data, keyed by a numeric id.
 * Callers fill it through the setters and read it back through the getters. Apart from the
 * defaults set in the constructor, it has no logic of its own.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

//消息列表动态数据库缓存
public class MessageCareCache extends RealmObject {
    /**
     * Because this is the primary key, Realm stores at most one row per id. Inserting a second
     * object with the same id fails unless it is written with an update-style call such as
     * copyToRealmOrUpdate, which replaces the stored row.
     */
    @PrimaryKey
    private long id;

    private String sourceUserId;
    private String sourceNickname;
    private String remarkName;
    /**
     * The creation time is kept as text, so a Realm sort on this field orders the strings
     * character by character, not by time.
     */
    private String createdAt;
    private String content;
    private String attachData;
    private String thumb;
    private int videoTime;
    private String storeUpType;
    /**
     * showPlayAnim and isShowDel are ints, not booleans. The constructor starts both at 0, and
     * nothing here limits them to any range.
     */
    private int showPlayAnim;
    private int isShowDel;

    /**
     * Realm needs a public no-argument constructor to build instances when reading. attachData and
     * thumb start as empty strings, so their getters return "" rather than null until they are
     * set. sourceUserId, sourceNickname, remarkName, createdAt, content and storeUpType stay null
     * until set.
     */
    public MessageCareCache() {
        this.attachData = "";
        this.thumb = "";
        this.videoTime = 0;
        this.isShowDel = 0;
        this.showPlayAnim = 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public String getSourceNickname() {
        return sourceNickname;
    }

    public void setSourceNickname(String sourceNickname) {
        this.sourceNickname = sourceNickname;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttachData() {
        return attachData;
    }

    public void setAttachData(String attachData) {
        this.attachData = attachData;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public String getStoreUpType() {
        return storeUpType;
    }

    public void setStoreUpType(String storeUpType) {
        this.storeUpType = storeUpType;
    }

    public int getShowPlayAnim() {
        return showPlayAnim;
    }

    public void setShowPlayAnim(int showPlayAnim) {
        this.showPlayAnim = showPlayAnim;
    }

    public int getIsShowDel() {
        return isShowDel;
    }

    public void setIsShowDel(int isShowDel) {
        this.isShowDel = isShowDel;
    }
}
