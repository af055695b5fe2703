/*
 * Mutable record of one contact: user id, avatar, name and nickname, a num and a time string, an
 * index string and two int flags, isShow and isSel. Both flags default to 0 while unset.
 */
package com.obmerel.achat.bean;

public class Contact {

    private String userId;
    private String avatar;
    private String name;
    private String nickname;
    private String num;
    private String time;
    /**
     * A plain string with no check here, so grouping or sorting by it depends on what callers
     * store, and callers have to handle a null index themselves.
     */
    private String index;
    private int isShow;
    private int isSel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsSel() {
        return isSel;
    }
}
