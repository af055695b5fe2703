package com.obmerel.achat.bean.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DownloadEmoticonCacheDao_Impl implements DownloadEmoticonCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDownloadEmoticonCache;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadEmoticonCache;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDownloadEmoticonCache;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public DownloadEmoticonCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadEmoticonCache = new EntityInsertionAdapter<DownloadEmoticonCache>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an emoijId of 0 into NULL, so SQLite picks a new key; any other value is
        // inserted as given, and a clash aborts.
        return "INSERT OR ABORT INTO `DownloadEmoticonCache`(`emoijId`,`type_id`,`emoij_url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEmoticonCache value) {
        // Indexes are 1-based and follow the column order of the INSERT.
        stmt.bindLong(1, value.emoijId);
        stmt.bindLong(2, value.typeId);
        // bindString rejects null, so a missing URL is stored as SQL NULL.
        if (value.emoijUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.emoijUrl);
        }
      }
    };
    this.__deletionAdapterOfDownloadEmoticonCache = new EntityDeletionOrUpdateAdapter<DownloadEmoticonCache>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownloadEmoticonCache` WHERE `emoijId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEmoticonCache value) {
        stmt.bindLong(1, value.emoijId);
      }
    };
    this.__updateAdapterOfDownloadEmoticonCache = new EntityDeletionOrUpdateAdapter<DownloadEmoticonCache>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by their current emoijId; if none matches, nothing is updated.
        return "UPDATE OR ABORT `DownloadEmoticonCache` SET `emoijId` = ?,`type_id` = ?,`emoij_url` = ? WHERE `emoijId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEmoticonCache value) {
        stmt.bindLong(1, value.emoijId);
        stmt.bindLong(2, value.typeId);
        if (value.emoijUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.emoijUrl);
        }
        // Index 4 is the WHERE key, bound to the same emoijId as index 1.
        stmt.bindLong(4, value.emoijId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM downloademoticoncache";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM downloademoticoncache WHERE type_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<DownloadEmoticonCache> emoticonCaches) {
    // The whole list goes in one transaction, so a failure on any item rolls back the items before
    // it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadEmoticonCache.insert(emoticonCaches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DownloadEmoticonCache emoticonCache) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadEmoticonCache.handle(emoticonCache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DownloadEmoticonCache emoticonCache) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadEmoticonCache.handle(emoticonCache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is reused across calls, so it is released in finally even when
    // execution throws.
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
  public void deleteById(final int typeId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, typeId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<DownloadEmoticonCache> getByTypeId(final int typeId) {
    final String _sql = "SELECT * FROM downloademoticoncache WHERE type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, typeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter.
      final int _cursorIndexOfEmoijId = _cursor.getColumnIndexOrThrow("emoijId");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfEmoijUrl = _cursor.getColumnIndexOrThrow("emoij_url");
      // Presized from the row count; an unmatched typeId gives an empty list, never null.
      final List<DownloadEmoticonCache> _result = new ArrayList<DownloadEmoticonCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadEmoticonCache _item;
        _item = new DownloadEmoticonCache();
        _item.emoijId = _cursor.getInt(_cursorIndexOfEmoijId);
        _item.typeId = _cursor.getInt(_cursorIndexOfTypeId);
        _item.emoijUrl = _cursor.getString(_cursorIndexOfEmoijUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
