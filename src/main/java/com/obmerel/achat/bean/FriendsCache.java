/*
 * Realm-persisted record of a friend's profile holding names, avatar and description. The primary
 * key on userId allows at most one stored row per user.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FriendsCache extends RealmObject {

    /**
     * An update-style write replaces the row with this id, while a plain insert of an existing id
     * is rejected by Realm.
     */
    @PrimaryKey
    private long userId;
    private String userName;
    private String nickName;
    private String achatName;
    private String userAvatar;
    private String userDes;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserDes() {
        return userDes;
    }

    public void setUserDes(String userDes) {
        this.userDes = userDes;
    }
}
