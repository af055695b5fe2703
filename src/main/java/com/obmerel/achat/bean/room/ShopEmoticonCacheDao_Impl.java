/*
 * Stores and reads rows of the ShopEmoticonCache table through a RoomDatabase, mapping eight
 * columns (id, type_name, type_icon, download_url, type_id, download_size, is_download_ed,
 * download_time) to the fields of ShopEmoticonCache. The constructor builds the insert, delete and
 * update adapters and five reusable SQL statements, all tied to the same database. Every write
 * method wraps its statement in beginTransaction, setTransactionSuccessful and endTransaction, so
 * an exception skips the success mark and the whole call is rolled back. The three read methods
 * run a pooled query and turn each cursor row into a new ShopEmoticonCache. They close the cursor
 * and release the query in finally, even when mapping throws.
 */
package com.obmerel.achat.bean.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ShopEmoticonCacheDao. Instances hold no per-call state beyond the reusable
 * statements, so one instance can serve every call made against its database.
 */
public final class ShopEmoticonCacheDao_Impl implements ShopEmoticonCacheDao {
  /**
   * The database that every adapter, statement and query in this class runs against; also the
   * owner of the transactions.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShopEmoticonCache> __insertionAdapterOfShopEmoticonCache;

  private final EntityDeletionOrUpdateAdapter<ShopEmoticonCache> __deletionAdapterOfShopEmoticonCache;

  private final EntityDeletionOrUpdateAdapter<ShopEmoticonCache> __updateAdapterOfShopEmoticonCache;

  /**
   * Statement that sets is_download_ed to 1 for every row whose type_id matches the bound value.
   */
  private final SharedSQLiteStatement __updateDownLoadStateStatement;

  /**
   * Statement that writes a bound download_time to every row with a given type_id.
   */
  private final SharedSQLiteStatement __updateDownloadTimeStatement;

  private final SharedSQLiteStatement __deleteAllStatement;

  private final SharedSQLiteStatement __deleteByIdStatement;

  /**
   * Statement that removes every row whose is_download_ed is still 0.
   */
  private final SharedSQLiteStatement __deleteUnDownloadStatement;

  public ShopEmoticonCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShopEmoticonCache = new EntityInsertionAdapter<ShopEmoticonCache>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL rather than 0, so a new object left at id 0 does not
        // insert a literal 0 key. OR ABORT makes a constraint conflict throw, which rolls back the
        // surrounding transaction in insertAll.
        return "INSERT OR ABORT INTO `ShopEmoticonCache`(`id`,`type_name`,`type_icon`,`download_url`,`type_id`,`download_size`,`is_download_ed`,`download_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopEmoticonCache value) {
        // Placeholder order must match the column list in the query above; the three string fields
        // bind NULL when the Java field is null.
        stmt.bindLong(1, value.id);
        if (value.typeName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.typeName);
        }
        if (value.typeIcon == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.typeIcon);
        }
        if (value.downURl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.downURl);
        }
        stmt.bindLong(5, value.typeId);
        // download_size is bound as a double, so fractional sizes survive the round trip that
        // getDouble performs when reading.
        stmt.bindDouble(6, value.downloadSize);
        stmt.bindLong(7, value.isDownloadEd);
        stmt.bindLong(8, value.downloadTime);
      }
    };
    this.__deletionAdapterOfShopEmoticonCache = new EntityDeletionOrUpdateAdapter<ShopEmoticonCache>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id only; every other field of the passed object is ignored when
        // deleting.
        return "DELETE FROM `ShopEmoticonCache` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopEmoticonCache value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfShopEmoticonCache = new EntityDeletionOrUpdateAdapter<ShopEmoticonCache>(__db) {
      @Override
      public String createQuery() {
        // The final placeholder selects the row by its current id. The same id is also written to
        // SET id, so the key never changes through this update.
        return "UPDATE OR ABORT `ShopEmoticonCache` SET `id` = ?,`type_name` = ?,`type_icon` = ?,`download_url` = ?,`type_id` = ?,`download_size` = ?,`is_download_ed` = ?,`download_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopEmoticonCache value) {
        stmt.bindLong(1, value.id);
        if (value.typeName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.typeName);
        }
        if (value.typeIcon == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.typeIcon);
        }
        if (value.downURl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.downURl);
        }
        stmt.bindLong(5, value.typeId);
        stmt.bindDouble(6, value.downloadSize);
        stmt.bindLong(7, value.isDownloadEd);
        stmt.bindLong(8, value.downloadTime);
        // Binds the same id as placeholder 1. If the object's id matches no row, nothing is
        // updated and no error is raised.
        stmt.bindLong(9, value.id);
      }
    };
    this.__updateDownLoadStateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE shopemoticoncache SET is_download_ed = 1 WHERE type_id = ?";
        return _query;
      }
    };
    this.__updateDownloadTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE shopemoticoncache SET download_time = ? WHERE type_id = ?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shopEmoticonCache";
        return _query;
      }
    };
    this.__deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shopEmoticonCache WHERE type_id = ?";
        return _query;
      }
    };
    this.__deleteUnDownloadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM shopEmoticonCache WHERE is_download_ed = 0";
        return _query;
      }
    };
  }

  /**
   * All rows go in one transaction. If any insert aborts, endTransaction runs without the success
   * mark and none of the list is kept. An empty list commits an empty transaction.
   */
  @Override
  public void insertAll(List<ShopEmoticonCache> shopEmoticonCaches) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfShopEmoticonCache.insert(shopEmoticonCaches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The row is removed by its id alone, through the deletion adapter.
   */
  @Override
  public void delete(ShopEmoticonCache shopEmoticonCache) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfShopEmoticonCache.handle(shopEmoticonCache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites all eight columns of the row whose id equals the object's id.
   */
  @Override
  public void update(ShopEmoticonCache shopEmoticonCache) {
    __db.beginTransaction();
    try {
      __updateAdapterOfShopEmoticonCache.handle(shopEmoticonCache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The argument is matched against type_id, not id, so every row of that type is marked as
   * downloaded.
   */
  @Override
  public void updateDownLoadState(int id) {
    // acquire hands out the shared compiled statement, or a fresh one if it is busy. It must be
    // returned with release, which happens in finally below.
    final SupportSQLiteStatement _stmt = __updateDownLoadStateStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release happens after endTransaction, so the statement is only handed back once this
      // call has finished with it.
      __updateDownLoadStateStatement.release(_stmt);
    }
  }

  /**
   * Despite its name, this overload runs the download_time statement. It binds time to placeholder
   * 1 and typeId to placeholder 2, in the order they appear in the SQL.
   */
  @Override
  public void updateDownLoadState(long time, int typeId) {
    final SupportSQLiteStatement _stmt = __updateDownloadTimeStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, typeId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateDownloadTimeStatement.release(_stmt);
    }
  }

  /**
   * Empties the whole table in one statement.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  /**
   * The argument is a type_id, so all rows sharing that type are deleted, not a single row by
   * primary key.
   */
  @Override
  public void deleteById(int typeId) {
    final SupportSQLiteStatement _stmt = __deleteByIdStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, typeId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Drops every row whose is_download_ed is 0. Rows marked through updateDownLoadState(int) are
   * kept.
   */
  @Override
  public void deleteUnDownload() {
    final SupportSQLiteStatement _stmt = __deleteUnDownloadStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteUnDownloadStatement.release(_stmt);
    }
  }

  /**
   * Returns downloaded rows before undownloaded ones, then newest download_time first, then
   * ascending id. Example: rows (id 5, flag 0, time 0), (id 2, flag 1, time 100) and (id 9, flag
   * 1, time 300) come back as 9, 2, 5.
   */
  @Override
  public List<ShopEmoticonCache> getAll() {
    final String _sql = "SELECT * FROM shopEmoticonCache ORDER BY is_download_ed DESC,download_time DESC,id";
    // RoomSQLiteQuery instances are pooled; the argument count 0 matches the SQL having no
    // placeholders. The query is released back to the pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once per query, outside the loop. getColumnIndexOrThrow
      // throws if a column is missing, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("type_name");
      final int _cursorIndexOfTypeIcon = _cursor.getColumnIndexOrThrow("type_icon");
      final int _cursorIndexOfDownURl = _cursor.getColumnIndexOrThrow("download_url");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfDownloadSize = _cursor.getColumnIndexOrThrow("download_size");
      final int _cursorIndexOfIsDownloadEd = _cursor.getColumnIndexOrThrow("is_download_ed");
      final int _cursorIndexOfDownloadTime = _cursor.getColumnIndexOrThrow("download_time");
      // Presizing to the cursor's row count avoids regrowing the list. An empty table yields an
      // empty list, never null.
      final List<ShopEmoticonCache> _result = new ArrayList<ShopEmoticonCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopEmoticonCache _item;
        _item = new ShopEmoticonCache();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.typeName = _cursor.getString(_cursorIndexOfTypeName);
        _item.typeIcon = _cursor.getString(_cursorIndexOfTypeIcon);
        _item.downURl = _cursor.getString(_cursorIndexOfDownURl);
        _item.typeId = _cursor.getInt(_cursorIndexOfTypeId);
        _item.downloadSize = _cursor.getDouble(_cursorIndexOfDownloadSize);
        _item.isDownloadEd = _cursor.getInt(_cursorIndexOfIsDownloadEd);
        _item.downloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and this happens even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters on type_id and returns a list, because several rows can share one type_id. No match
   * gives an empty list.
   */
  @Override
  public List<ShopEmoticonCache> getEmoticonById(int id) {
    final String _sql = "SELECT * FROM shopEmoticonCache WHERE type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("type_name");
      final int _cursorIndexOfTypeIcon = _cursor.getColumnIndexOrThrow("type_icon");
      final int _cursorIndexOfDownURl = _cursor.getColumnIndexOrThrow("download_url");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfDownloadSize = _cursor.getColumnIndexOrThrow("download_size");
      final int _cursorIndexOfIsDownloadEd = _cursor.getColumnIndexOrThrow("is_download_ed");
      final int _cursorIndexOfDownloadTime = _cursor.getColumnIndexOrThrow("download_time");
      final List<ShopEmoticonCache> _result = new ArrayList<ShopEmoticonCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopEmoticonCache _item;
        _item = new ShopEmoticonCache();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.typeName = _cursor.getString(_cursorIndexOfTypeName);
        _item.typeIcon = _cursor.getString(_cursorIndexOfTypeIcon);
        _item.downURl = _cursor.getString(_cursorIndexOfDownURl);
        _item.typeId = _cursor.getInt(_cursorIndexOfTypeId);
        _item.downloadSize = _cursor.getDouble(_cursorIndexOfDownloadSize);
        _item.isDownloadEd = _cursor.getInt(_cursorIndexOfIsDownloadEd);
        _item.downloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches rows whose type_id is any of the given values. A null array throws at ids.length, and
   * duplicate values do not duplicate rows.
   */
  @Override
  public List<ShopEmoticonCache> getEmoticonsById(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM shopEmoticonCache WHERE type_id IN (");
    final int _inputSize = ids.length;
    // Appends one placeholder per element. For ids {3, 7} the SQL becomes "... type_id IN (?,?)",
    // and 3 and 7 are then bound to positions 1 and 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    int _argIndex = 1;
    final int _statementSize = 0 + _inputSize;
    // The pooled query is sized to exactly the number of placeholders. An empty array gives "IN
    // ()", which SQLite treats as matching nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementSize);
    // Binding starts at index 1 and advances once per element, keeping each value aligned with its
    // placeholder.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("type_name");
      final int _cursorIndexOfTypeIcon = _cursor.getColumnIndexOrThrow("type_icon");
      final int _cursorIndexOfDownURl = _cursor.getColumnIndexOrThrow("download_url");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("type_id");
      final int _cursorIndexOfDownloadSize = _cursor.getColumnIndexOrThrow("download_size");
      final int _cursorIndexOfIsDownloadEd = _cursor.getColumnIndexOrThrow("is_download_ed");
      final int _cursorIndexOfDownloadTime = _cursor.getColumnIndexOrThrow("download_time");
      // The mapping loop is the same as in getAll, so any new column has to be added to all three
      // read methods and to both binding adapters.
      final List<ShopEmoticonCache> _result = new ArrayList<ShopEmoticonCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ShopEmoticonCache _item_1;
        _item_1 = new ShopEmoticonCache();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.typeName = _cursor.getString(_cursorIndexOfTypeName);
        _item_1.typeIcon = _cursor.getString(_cursorIndexOfTypeIcon);
        _item_1.downURl = _cursor.getString(_cursorIndexOfDownURl);
        _item_1.typeId = _cursor.getInt(_cursorIndexOfTypeId);
        _item_1.downloadSize = _cursor.getDouble(_cursorIndexOfDownloadSize);
        _item_1.isDownloadEd = _cursor.getInt(_cursorIndexOfIsDownloadEd);
        _item_1.downloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
