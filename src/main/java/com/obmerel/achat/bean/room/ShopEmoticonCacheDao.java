package com.obmerel.achat.bean.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ShopEmoticonCacheDao {

    /**
     * Downloaded packs come first, newest download_time first within each group, and id breaks
     * ties.
     */
    @Query("SELECT * FROM shopEmoticonCache ORDER BY is_download_ed DESC,download_time DESC,id")
    List<ShopEmoticonCache> getAll();

    /**
     * An empty array matches no rows.
     */
    @Query("SELECT * FROM shopEmoticonCache WHERE type_id IN (:typeIds)")
    List<ShopEmoticonCache> getEmoticonsById(int[] typeIds);

    @Query("SELECT * FROM shopEmoticonCache WHERE type_id = :typeId")
    List<ShopEmoticonCache> getEmoticonById(int typeId);

    @Insert
    void insertAll(List<ShopEmoticonCache> emoticonCaches);

    @Delete
    void delete(ShopEmoticonCache caches);

    @Update
    void update(ShopEmoticonCache emoticonCache);

    @Query("UPDATE shopemoticoncache SET is_download_ed = 1 WHERE type_id = :typeId")
    void updateDownLoadState(int typeId);

    /**
     * Shares its name with the method above but sets only download_time; is_download_ed is
     * unchanged.
     */
    @Query("UPDATE shopemoticoncache SET download_time = :downloadTime WHERE type_id = :typeId")
    void updateDownLoadState(long downloadTime,int typeId);

    @Query("DELETE FROM shopEmoticonCache")
    void deleteAll();

    @Query("DELETE FROM shopEmoticonCache WHERE type_id = :typeId")
    void deleteById(int typeId);

    /**
     * Keeps only the packs marked as downloaded.
     */
    @Query("DELETE FROM shopEmoticonCache WHERE is_download_ed = 0")
    void deleteUnDownload();
}
