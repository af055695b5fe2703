package com.obmerel.achat.bean.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SecrityOutUserCacheDao_Impl implements SecrityOutUserCacheDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfSecrityOutUserCache;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  public SecrityOutUserCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSecrityOutUserCache = new EntityInsertionAdapter<SecrityOutUserCache>(__db) {
      public String createQuery() {
        return "INSERT OR ABORT INTO `SecrityOutUserCache`(`secId`,`user_id`,`type`) VALUES (nullif(?, 0),?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, SecrityOutUserCache value) {
        stmt.bindLong(1, value.secId);
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        stmt.bindLong(3, value.type);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM secrityoutusercache";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<SecrityOutUserCache> cachelist) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSecrityOutUserCache.insert(cachelist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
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
  public List<SecrityOutUserCache> getSecByUserId(String userId, int type) {
    final String _sql = "SELECT * FROM secrityoutusercache WHERE user_id = ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSecId = _cursor.getColumnIndexOrThrow("secId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final List<SecrityOutUserCache> _result = new ArrayList<SecrityOutUserCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SecrityOutUserCache _item;
        _item = new SecrityOutUserCache();
        _item.secId = _cursor.getInt(_cursorIndexOfSecId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
