/*
 * Holds one picture together with its post's details, built by a single thirteen-argument
 * constructor and read through getters. Most fields can only be set by that constructor; only
 * likeCount, commentCount and alreadyLike have setters, so like and comment state can be updated
 * on an object already held. Being Serializable, an instance can be written out and read back
 * whole.
 */
package com.obmerel.achat.bean;

/**
 * One picture of a post as the picture pager shows it: the post's id, text, counts and like
 * state, the picture's url, whether the post has several pictures (isMuti), this picture's index
 * (mutiPosi) and the post's picture count (totalNum).
 */
public class ThreadPicDetail implements java.io.Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape; adding,
     * removing or retyping a field makes earlier serialized instances fail to read.
     */
    private String postId;
    private String userId;
    private String content;
    private String postType;
    private String openType;
    private String likeCount;
    private String commentCount;
    private String createdAt;
    private String alreadyLike;
    private String picUrl;
    private int isMuti;
    private int mutiPosi;
    private int totalNum;

    /**
     * Arguments are positional and ten of them are Strings, so swapping two still compiles; keep
     * the order postId, userId, content, postType, openType, likeCount, commentCount, createdAt,
     * alreadyLike, picUrl, then the three ints.
     */
    public ThreadPicDetail(String postId, String userId, String content, String postType, String openType,
                           String likeCount, String commentCount, String createdAt, String alreadyLike,
                           String picUrl, int isMuti, int mutiPosi, int totalNum) {
        this.postId = postId;
        this.userId = userId;
        this.content = content;
        this.postType = postType;
        this.openType = openType;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.createdAt = createdAt;
        this.alreadyLike = alreadyLike;
        this.picUrl = picUrl;
        this.isMuti = isMuti;
        this.mutiPosi = mutiPosi;
        this.totalNum = totalNum;
    }

    public String getPostId() {
        return postId;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getAlreadyLike() {
        return alreadyLike;
    }

    public void setAlreadyLike(String alreadyLike) {
        this.alreadyLike = alreadyLike;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getIsMuti() {
        return isMuti;
    }

    public int getMutiPosi() {
        return mutiPosi;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
