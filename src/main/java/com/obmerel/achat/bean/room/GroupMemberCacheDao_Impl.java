/*
 * Carries out the GroupMemberCacheDao operations against a RoomDatabase with hand-bound SQLite
 * statements. The constructor builds an insertion adapter and a reusable delete statement once,
 * and each method borrows them per call. Writes run inside a transaction that commits only if
 * setTransactionSuccessful is reached. The read fills a RoomSQLiteQuery, walks the cursor and
 * copies each column into a new GroupMemberCache. Bind positions in the insert and column names in
 * the read must stay in step with the entity's fields.
 */
package com.obmerel.achat.bean.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GroupMemberCacheDao_Impl implements GroupMemberCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGroupMemberCache;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GroupMemberCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupMemberCache = new EntityInsertionAdapter<GroupMemberCache>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a memberCacheId of 0 into NULL, so SQLite assigns the next key; any
        // other value is stored as given, and with OR ABORT a key already present aborts the
        // statement.
        return "INSERT OR ABORT INTO `GroupMemberCache`(`memberCacheId`,`groupId`,`memberIds`,`memberAvatars`,`memberGroupName`,`memberNickName`,`memberNames`,`memberAhatName`,`memberExtra`,`memberRole`,`memberTime`,`memberGroupTag`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupMemberCache value) {
        // Positions 1 to 12 follow the column list in the insert query; reordering either side
        // would put values into the wrong columns.
        stmt.bindLong(1, value.memberCacheId);
        stmt.bindLong(2, value.groupId);
        stmt.bindLong(3, value.memberIds);
        // Nullable String fields get bindNull, so a missing avatar or name is stored as SQL NULL
        // instead of failing the bind.
        if (value.memberAvatars == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.memberAvatars);
        }
        if (value.memberGroupName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.memberGroupName);
        }
        if (value.memberNickName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.memberNickName);
        }
        if (value.memberNames == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.memberNames);
        }
        if (value.memberAhatName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.memberAhatName);
        }
        if (value.memberExtra == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.memberExtra);
        }
        stmt.bindLong(10, value.memberRole);
        stmt.bindLong(11, value.memberTime);
        stmt.bindLong(12, value.memberGroupTag);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM groupmembercache";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<GroupMemberCache> groupMember) {
    // The whole list shares one transaction: if any row throws, endTransaction runs without the
    // success mark and every row of this call is rolled back; an empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupMemberCache.insert(groupMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired for this call and released in finally, so the next
    // deleteAll can reuse it even after an exception.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<GroupMemberCache> getMemberByGroupId(Long groupId) {
    final String _sql = "SELECT * FROM groupmembercache WHERE groupId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null groupId binds SQL NULL, and groupId = NULL matches no row, so the result is an empty
    // list.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // if the table lacks a column the entity expects.
      final int _cursorIndexOfMemberCacheId = _cursor.getColumnIndexOrThrow("memberCacheId");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfMemberIds = _cursor.getColumnIndexOrThrow("memberIds");
      final int _cursorIndexOfMemberAvatars = _cursor.getColumnIndexOrThrow("memberAvatars");
      final int _cursorIndexOfMemberGroupName = _cursor.getColumnIndexOrThrow("memberGroupName");
      final int _cursorIndexOfMemberNickName = _cursor.getColumnIndexOrThrow("memberNickName");
      final int _cursorIndexOfMemberNames = _cursor.getColumnIndexOrThrow("memberNames");
      final int _cursorIndexOfMemberAhatName = _cursor.getColumnIndexOrThrow("memberAhatName");
      final int _cursorIndexOfMemberExtra = _cursor.getColumnIndexOrThrow("memberExtra");
      final int _cursorIndexOfMemberRole = _cursor.getColumnIndexOrThrow("memberRole");
      final int _cursorIndexOfMemberTime = _cursor.getColumnIndexOrThrow("memberTime");
      final int _cursorIndexOfMemberGroupTag = _cursor.getColumnIndexOrThrow("memberGroupTag");
      // Presizing to the cursor's row count avoids regrowth while the loop appends one object per
      // row.
      final List<GroupMemberCache> _result = new ArrayList<GroupMemberCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMemberCache _item;
        _item = new GroupMemberCache();
        _item.memberCacheId = _cursor.getInt(_cursorIndexOfMemberCacheId);
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.memberIds = _cursor.getInt(_cursorIndexOfMemberIds);
        // getString gives null for a NULL column, so fields stored with bindNull on insert come
        // back as null.
        _item.memberAvatars = _cursor.getString(_cursorIndexOfMemberAvatars);
        _item.memberGroupName = _cursor.getString(_cursorIndexOfMemberGroupName);
        _item.memberNickName = _cursor.getString(_cursorIndexOfMemberNickName);
        _item.memberNames = _cursor.getString(_cursorIndexOfMemberNames);
        _item.memberAhatName = _cursor.getString(_cursorIndexOfMemberAhatName);
        _item.memberExtra = _cursor.getString(_cursorIndexOfMemberExtra);
        _item.memberRole = _cursor.getInt(_cursorIndexOfMemberRole);
        _item.memberTime = _cursor.getLong(_cursorIndexOfMemberTime);
        _item.memberGroupTag = _cursor.getInt(_cursorIndexOfMemberGroupTag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, which still runs if a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
