/*
 * Carries an int type code and four strings for one selected user: id, name, nickname and avatar.
 * Each field has a plain getter and setter; the strings read null and type reads 0 until set.
 */
package com.obmerel.achat.event;

public class RefreshInviteFri {

    /**
     * The type is stored as given; this class defines no set of allowed codes.
     */
    private int type;
    private String selUserId;
    private String selUserName;
    private String selUserNickName;
    private String selUserAvatar;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSelUserId() {
        return selUserId;
    }

    public void setSelUserId(String selUserId) {
        this.selUserId = selUserId;
    }

    public String getSelUserName() {
        return selUserName;
    }

    public void setSelUserName(String selUserName) {
        this.selUserName = selUserName;
    }

    public String getSelUserNickName() {
        return selUserNickName;
    }

    public void setSelUserNickName(String selUserNickName) {
        this.selUserNickName = selUserNickName;
    }

    public String getSelUserAvatar() {
        return selUserAvatar;
    }

    public void setSelUserAvatar(String selUserAvatar) {
        this.selUserAvatar = selUserAvatar;
    }
}
