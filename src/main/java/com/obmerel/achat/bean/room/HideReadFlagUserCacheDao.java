/*
 * Room DAO for the HideReadFlagUserCache table: batch insert, delete by entity, by user_id or all
 * rows, and reads of every row or of the rows with one user_id.
 */
package com.obmerel.achat.bean.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface HideReadFlagUserCacheDao {
    /**
     * 缓存已发送已读标记的vip
     */
    @Insert
    void insertAll(List<HideReadFlagUserCache> hideReadFlagUserCaches);

    @Delete
    void delete(HideReadFlagUserCache hasSendUnreadStateUserCaches);

    @Query("DELETE FROM hidereadflagusercache WHERE user_id = :userId")
    void deleteByUserId(String userId);

    @Query("DELETE FROM hidereadflagusercache")
    void deleteAll();

    /**
     * Runs the same query and returns the same rows as getByUserId.
     */
    @Query("SELECT * FROM hidereadflagusercache WHERE user_id = :userId")
    List<HideReadFlagUserCache> getHideReadFlagByUserId(String userId);

    /**
     * Rows come back highest id first.
     */
    @Query("SELECT * FROM hidereadflagusercache ORDER BY id DESC")
    List<HideReadFlagUserCache> getAll();

    @Query("SELECT * FROM hidereadflagusercache WHERE user_id = :userId")
    List<HideReadFlagUserCache> getByUserId(String userId);
}
