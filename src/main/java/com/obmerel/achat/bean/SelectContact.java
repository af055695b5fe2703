/*
 * Mutable contact row for a selection list: isSel holds the selection state, and user id,
 * nickname, name, avatar and an index string hold the display data. groupingTag has no setter. It
 * therefore stays at 0 unless something outside writes it.
 */
package com.obmerel.achat.bean;

public class SelectContact {

    /**
     * An int flag that setIsSel overwrites with any value; it is 0 until set.
     */
    private int isSel;
    private String userId;
    private String nickname;
    private String index;
    private String avatar;
    private String name;
    private String num;
    private int groupingTag;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getGroupingTag() {
        return groupingTag;
    }
}
