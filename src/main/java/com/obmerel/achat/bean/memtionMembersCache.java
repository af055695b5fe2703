/*
 * Realm-persisted cache of user profiles, one row per user id, holding the username, nickname,
 * group nickname, name, avatar and description strings.
 */
package com.obmerel.achat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

//提醒用户缓存
public class memtionMembersCache extends RealmObject {
    /**
     * userId is the only key, so each user has a single row. groupnickName can therefore hold only
     * one value per user at a time, and saving the same user again with an update-style call
     * overwrites it.
     */
    @PrimaryKey
    private long userId;

    private String userName;
    private String nickName;
    private String groupnickName;
    private String achatName;
    private String userAvatar;
    private String userDes;

    /**
     * Only groupnickName defaults to an empty string. userName, nickName, achatName, userAvatar
     * and userDes stay null until set, so check them before use.
     */
    public memtionMembersCache(){
        this.groupnickName = "";
    }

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

    public String getGroupnickName() {
        return groupnickName;
    }

    public void setGroupnickName(String groupnickName) {
        this.groupnickName = groupnickName;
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
