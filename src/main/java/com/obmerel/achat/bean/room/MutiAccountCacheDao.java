/*
 * Room DAO for the MutiAccountCache table, addressed by userId. Accounts are added in batches and
 * read singly or all together. updateAccTokenById rewrites only userToken and userSignToken, while
 * updateAccInfoById rewrites the profile fields and password and leaves the tokens alone. userId
 * has no unique constraint here, so the per-user queries and updates act on every matching row.
 */
package com.obmerel.achat.bean.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MutiAccountCacheDao {
    /**
     * 缓存多账号信息
     */
    @Insert
    void insertAll(List<MutiAccountCache> mutiAccountCache);

    @Query("select * from MutiAccountCache where userId = :userId")
    List<MutiAccountCache> getAccountById(String userId);

    @Query("DELETE FROM mutiaccountcache WHERE userId = :userId")
    void deleteById(String userId);

    @Query("DELETE FROM mutiaccountcache")
    void deleteAll();

    @Query("select * from MutiAccountCache")
    List<MutiAccountCache> getAccountAll();

    @Query("UPDATE mutiaccountcache SET userSignToken=:userSignToken, userToken=:userToken WHERE userId=:userId")
    void updateAccTokenById(String userId, String userToken, String userSignToken);

    @Query("UPDATE mutiaccountcache SET userName=:userName, nickName=:nickName, userAvatar=:userAvatar, userPwd=:userPwd, userPhone=:userPhone WHERE userId=:userId")
    void updateAccInfoById(String userId, String nickName, String userAvatar, String userName, String userPhone, String userPwd);
}
