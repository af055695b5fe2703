package com.obmerel.achat.bean.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DownloadEmoticonCacheDao {

    /**
     * The whole list is inserted together; a duplicate emoijId aborts it.
     */
    @Insert
    void insertAll(List<DownloadEmoticonCache> emoticonCaches);

    @Delete
    void delete(DownloadEmoticonCache emoticonCache);

    @Update
    void update(DownloadEmoticonCache emoticonCache);

    @Query("DELETE FROM downloademoticoncache")
    void deleteAll();

    /**
     * Removes every row with this type_id, not one row by emoijId.
     */
    @Query("DELETE FROM downloademoticoncache WHERE type_id = :typeId")
    void deleteById(int typeId);

    @Query("SELECT * FROM downloademoticoncache WHERE type_id = :typeId")
    List<DownloadEmoticonCache> getByTypeId(int typeId);
}
