package com.obmerel.achat.bean.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class MutiAccountCache {
    /**
     * The key is generated. userId is not declared unique, so an insert can add a second row for
     * the same user.
     */
    @PrimaryKey(autoGenerate = true)
    public int accountCacheId;
    public String userId;
    public String nickName;
    public String userAvatar;
    public String userName;
    public String userPhone;
    public String userPwd;
    public String userSignToken;
    public String isPro;
    public String userToken;
    public int isPrerrynumber;

}
