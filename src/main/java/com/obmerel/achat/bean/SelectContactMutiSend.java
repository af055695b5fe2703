/*
 * Mutable contact row for choosing bulk-send recipients. It holds an int selection flag, user id,
 * name, index, avatar, nickname, a num string and a creation time.
 */
package com.obmerel.achat.bean;

public class SelectContactMutiSend {

    /**
     * Reads 0 until setIsSel changes it, so the selection state lives on each row object.
     */
    private int isSel;
    private String userId;
    private String name;
    private String index;
    private String avatar;
    private String nickname;
    private String num;
    /**
     * Kept as a String, so ordering rows by it needs parsing or a format that sorts correctly as
     * text.
     */
    private String createdAt;

    public int getIsSel() {
        return isSel;
    }

    public void setIsSel(int isSel) {
        this.isSel = isSel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
