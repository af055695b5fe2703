/*
 * Realm-persisted record of a locally held post: its text, one attachment with its type and size,
 * a mode, an optional link, a creation time and a separate server-side id. fabuId is the local
 * primary key, while postId is an ordinary string column, so the two identities change
 * independently. Callers write and read it through the plain setters and getters.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ThreadFabuData extends RealmObject {
    /**
     * Nothing here generates fabuId. The caller must pick a value that is unique among stored
     * rows, or Realm rejects the insert or replaces the existing row.
     */
    @PrimaryKey
    private long fabuId;
    private String userId;
    private String content;
    //封面
    private String postAttach;
    private String postAttachType;
    /**
     * Width and height are kept as strings, not numbers, so callers must parse them before doing
     * any arithmetic on them.
     */
    private String postAttachWidth;
    private String postAttachHeight;

    private int mode;
    //帖子链接
    private String linkcontent;
    /**
     * The getter keeps the "is" prefix as isHasLink(), but the setter is setHasLink(), so the two
     * accessor names do not mirror each other.
     */
    private boolean isHasLink;
    /**
     * createdAt is a long here, unlike the String createdAt in MessageCareCache.
     */
    private long createdAt;

    private String postId;     //服务器上给予服务器端Id
    private int type;

    /**
     * type starts at 1 instead of Java's default 0. mode and createdAt stay 0, and userId,
     * content, linkcontent and postId stay null until set.
     */
    public ThreadFabuData(){
        this.postAttach = "";
        this.postAttachType = "";
        this.postAttachWidth = "";
        this.postAttachHeight = "";
        this.type = 1;
    }

    public long getFabuId() {
        return fabuId;
    }

    public void setFabuId(long fabuId) {
        this.fabuId = fabuId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPostAttach() {
        return postAttach;
    }

    public void setPostAttach(String postAttach) {
        this.postAttach = postAttach;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getLinkcontent() {
        return linkcontent;
    }

    public void setLinkcontent(String linkcontent) {
        this.linkcontent = linkcontent;
    }

    public boolean isHasLink() {
        return isHasLink;
    }

    public void setHasLink(boolean hasLink) {
        isHasLink = hasLink;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getPostAttachType() {
        return postAttachType;
    }

    public void setPostAttachType(String postAttachType) {
        this.postAttachType = postAttachType;
    }

    public String getPostAttachWidth() {
        return postAttachWidth;
    }

    public void setPostAttachWidth(String postAttachWidth) {
        this.postAttachWidth = postAttachWidth;
    }

    public String getPostAttachHeight() {
        return postAttachHeight;
    }

    public void setPostAttachHeight(String postAttachHeight) {
        this.postAttachHeight = postAttachHeight;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
