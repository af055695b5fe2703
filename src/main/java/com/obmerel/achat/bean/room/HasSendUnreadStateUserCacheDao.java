/*
 * Room DAO that inserts a batch of HasSendUnreadStateUserCache rows; it declares no read or
 * delete.
 */
package com.obmerel.achat.bean.room;

import androidx.room.Dao;
import androidx.room.Insert;

import java.util.List;

@Dao
public interface HasSendUnreadStateUserCacheDao {
    /**
     * 缓存已发送已读标记的vip
     */
    @Insert
    void insertAll(List<HasSendUnreadStateUserCache> hasSendUnreadStateUserCaches);
}
