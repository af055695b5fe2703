/*
 * Realm row for one friend, keyed by the long userId. It holds an avatar, user name, nickname,
 * achatName, description and the int issel, and every field has both a getter and a setter.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One cached friend row per userId for the invite and select screens, with the selection state
 * (issel) the search lists toggle.
 */
public class InviteFriendsCache extends RealmObject {

    /**
     * Primary key: Realm keeps at most one row per userId, and the key cannot change once the
     * object is managed by Realm.
     */
    @PrimaryKey
    private long userId;
    private String userAvatar;
    private String userName;
    private String nickName;
    private String achatName;
    private String userDes;
    /**
     * A new row starts with 0. The setter accepts any int, so which values are used is decided by
     * the callers.
     */
    private int issel;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAchatName() {
        return achatName;
    }

    public void setAchatName(String achatName) {
        this.achatName = achatName;
    }

    public String getUserDes() {
        return userDes;
    }

    public void setUserDes(String userDes) {
        this.userDes = userDes;
    }

    public int getIssel() {
        return issel;
    }

    public void setIssel(int issel) {
        this.issel = issel;
    }
}
