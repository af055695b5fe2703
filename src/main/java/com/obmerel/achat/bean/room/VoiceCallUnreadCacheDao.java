package com.obmerel.achat.bean.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface VoiceCallUnreadCacheDao {
    @Query("DELETE FROM voicecallunreadcache")
    void deleteAll();

    @Query("DELETE FROM voicecallunreadcache WHERE msg_id = :msgId")
    void deleteById(int msgId);

    @Insert
    void insertAll(List<VoiceCallUnreadCache> cachelist);

    @Update
    void update(VoiceCallUnreadCache cache);

    @Query("SELECT * FROM voicecallunreadcache WHERE msg_id = :msgId")
    List<VoiceCallUnreadCache> getById(int msgId);

    @Delete
    void delete(VoiceCallUnreadCache cache);
}
