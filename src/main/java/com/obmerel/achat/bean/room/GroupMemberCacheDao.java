/*
 * Declares Room access to the GroupMemberCache table: batch insert of members, wiping every row,
 * and fetching the cached members of one group by groupId.
 */
package com.obmerel.achat.bean.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface GroupMemberCacheDao {
    /**
     * 缓存群成员
     */
    @Insert
    void insertAll(List<GroupMemberCache> groupMember);

    @Query("DELETE FROM groupmembercache")
    void deleteAll();

    @Query("SELECT * FROM groupmembercache WHERE groupId = :groupId")
    List<GroupMemberCache> getMemberByGroupId(Long groupId);
}
