package com.obmerel.achat.bean.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDataBase_Impl extends AppDataBase {
  private volatile ShopEmoticonCacheDao _shopEmoticonCacheDao;

  private volatile DownloadEmoticonCacheDao _downloadEmoticonCacheDao;

  private volatile VoiceCallUnreadCacheDao _voiceCallUnreadCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(3) must equal the @Database version. On open, the hash stored in room_master_table
    // is compared with these strings, and a mismatch fails the open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a new file; these column lists must match validateMigration, so upgraded
        // and new files end up the same.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ShopEmoticonCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_name` TEXT, `type_icon` TEXT, `download_url` TEXT, `type_id` INTEGER NOT NULL, `download_size` REAL NOT NULL, `is_download_ed` INTEGER NOT NULL, `download_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEmoticonCache` (`emoijId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_id` INTEGER NOT NULL, `emoij_url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VoiceCallUnreadCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` INTEGER NOT NULL)");
        // room_master_table holds the schema hash that is checked on every later open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"19e4daca8cfb1673f64d584bbfec91e2\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped; room_master_table is rewritten by createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `ShopEmoticonCache`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadEmoticonCache`");
        _db.execSQL("DROP TABLE IF EXISTS `VoiceCallUnreadCache`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the callbacks run, so their onOpen sees this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // After a migration, each table read from the file must equal this expected shape (name,
        // type, not-null, primary-key position). Any difference throws, so these entries must
        // follow the entity and MIGRATION_1_2/MIGRATION_2_3.
        final HashMap<String, TableInfo.Column> _columnsShopEmoticonCache = new HashMap<String, TableInfo.Column>(8);
        _columnsShopEmoticonCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShopEmoticonCache.put("type_name", new TableInfo.Column("type_name", "TEXT", false, 0));
        _columnsShopEmoticonCache.put("type_icon", new TableInfo.Column("type_icon", "TEXT", false, 0));
        _columnsShopEmoticonCache.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0));
        _columnsShopEmoticonCache.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0));
        _columnsShopEmoticonCache.put("download_size", new TableInfo.Column("download_size", "REAL", true, 0));
        _columnsShopEmoticonCache.put("is_download_ed", new TableInfo.Column("is_download_ed", "INTEGER", true, 0));
        _columnsShopEmoticonCache.put("download_time", new TableInfo.Column("download_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopEmoticonCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopEmoticonCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopEmoticonCache = new TableInfo("ShopEmoticonCache", _columnsShopEmoticonCache, _foreignKeysShopEmoticonCache, _indicesShopEmoticonCache);
        final TableInfo _existingShopEmoticonCache = TableInfo.read(_db, "ShopEmoticonCache");
        if (! _infoShopEmoticonCache.equals(_existingShopEmoticonCache)) {
          throw new IllegalStateException("Migration didn't properly handle ShopEmoticonCache(com.obmerel.achat.bean.room.ShopEmoticonCache).\n"
                  + " Expected:\n" + _infoShopEmoticonCache + "\n"
                  + " Found:\n" + _existingShopEmoticonCache);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadEmoticonCache = new HashMap<String, TableInfo.Column>(3);
        _columnsDownloadEmoticonCache.put("emoijId", new TableInfo.Column("emoijId", "INTEGER", true, 1));
        _columnsDownloadEmoticonCache.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0));
        _columnsDownloadEmoticonCache.put("emoij_url", new TableInfo.Column("emoij_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadEmoticonCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadEmoticonCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadEmoticonCache = new TableInfo("DownloadEmoticonCache", _columnsDownloadEmoticonCache, _foreignKeysDownloadEmoticonCache, _indicesDownloadEmoticonCache);
        final TableInfo _existingDownloadEmoticonCache = TableInfo.read(_db, "DownloadEmoticonCache");
        if (! _infoDownloadEmoticonCache.equals(_existingDownloadEmoticonCache)) {
          throw new IllegalStateException("Migration didn't properly handle DownloadEmoticonCache(com.obmerel.achat.bean.room.DownloadEmoticonCache).\n"
                  + " Expected:\n" + _infoDownloadEmoticonCache + "\n"
                  + " Found:\n" + _existingDownloadEmoticonCache);
        }
        final HashMap<String, TableInfo.Column> _columnsVoiceCallUnreadCache = new HashMap<String, TableInfo.Column>(2);
        _columnsVoiceCallUnreadCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVoiceCallUnreadCache.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceCallUnreadCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoiceCallUnreadCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoiceCallUnreadCache = new TableInfo("VoiceCallUnreadCache", _columnsVoiceCallUnreadCache, _foreignKeysVoiceCallUnreadCache, _indicesVoiceCallUnreadCache);
        final TableInfo _existingVoiceCallUnreadCache = TableInfo.read(_db, "VoiceCallUnreadCache");
        if (! _infoVoiceCallUnreadCache.equals(_existingVoiceCallUnreadCache)) {
          throw new IllegalStateException("Migration didn't properly handle VoiceCallUnreadCache(com.obmerel.achat.bean.room.VoiceCallUnreadCache).\n"
                  + " Expected:\n" + _infoVoiceCallUnreadCache + "\n"
                  + " Found:\n" + _existingVoiceCallUnreadCache);
        }
      }
    }, "19e4daca8cfb1673f64d584bbfec91e2", "cbca05dd192c00f7de72da921350edf7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the tables listed here notify observers when they change.
    return new InvalidationTracker(this, "ShopEmoticonCache","DownloadEmoticonCache","VoiceCallUnreadCache");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the deletes, checkpoint and VACUUM below can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ShopEmoticonCache`");
      _db.execSQL("DELETE FROM `DownloadEmoticonCache`");
      _db.execSQL("DELETE FROM `VoiceCallUnreadCache`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends because VACUUM fails inside a
      // transaction; the inTransaction check skips it while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ShopEmoticonCacheDao shopEmoticonCacheDao() {
    // The volatile field lets later calls skip the lock; the second null check inside the lock
    // keeps one DAO per database.
    if (_shopEmoticonCacheDao != null) {
      return _shopEmoticonCacheDao;
    } else {
      synchronized(this) {
        if(_shopEmoticonCacheDao == null) {
          _shopEmoticonCacheDao = new ShopEmoticonCacheDao_Impl(this);
        }
        return _shopEmoticonCacheDao;
      }
    }
  }

  @Override
  public DownloadEmoticonCacheDao downloadEmoticonCacheDao() {
    if (_downloadEmoticonCacheDao != null) {
      return _downloadEmoticonCacheDao;
    } else {
      synchronized(this) {
        if(_downloadEmoticonCacheDao == null) {
          _downloadEmoticonCacheDao = new DownloadEmoticonCacheDao_Impl(this);
        }
        return _downloadEmoticonCacheDao;
      }
    }
  }

  @Override
  public VoiceCallUnreadCacheDao voiceCallUnreadCacheDao() {
    if (_voiceCallUnreadCacheDao != null) {
      return _voiceCallUnreadCacheDao;
    } else {
      synchronized(this) {
        if(_voiceCallUnreadCacheDao == null) {
          _voiceCallUnreadCacheDao = new VoiceCallUnreadCacheDao_Impl(this);
        }
        return _voiceCallUnreadCacheDao;
      }
    }
  }
}
