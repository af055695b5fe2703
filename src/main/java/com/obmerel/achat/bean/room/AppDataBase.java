package com.obmerel.achat.bean.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Bumping the version needs a matching Migration, or opening an existing file fails.
 */
@Database(entities = {ShopEmoticonCache.class, DownloadEmoticonCache.class, VoiceCallUnreadCache.class}, version = 3)
public abstract class AppDataBase extends RoomDatabase {
    public abstract ShopEmoticonCacheDao shopEmoticonCacheDao();
    public abstract  DownloadEmoticonCacheDao downloadEmoticonCacheDao();
    public abstract VoiceCallUnreadCacheDao voiceCallUnreadCacheDao();
    private static AppDataBase INSTANCE;
    private static final Object sLock = new Object();

    // One instance per process, built from the application context so no Activity is retained; the
    // lock makes concurrent first calls build only once. Main-thread queries are allowed because
    // VoiceMsgReceive reads and clears its unread rows while binding and clicking a message.
    public static AppDataBase getInstance(Context context){
        synchronized (sLock){
            if(INSTANCE == null){
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        AppDataBase.class,"roomDataBase.db").addMigrations(MIGRATION_1_2, MIGRATION_2_3).allowMainThreadQueries().build();
            }
            return INSTANCE;
        }
    }
    // Upgrades version 1 files by adding DownloadEmoticonCache; its SQL must match the table
    // checked in validateMigration, or opening fails.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEmoticonCache` (`emoijId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_id` INTEGER NOT NULL, `emoij_url` TEXT)");

        }
    };
    // Upgrades version 2 files by adding VoiceCallUnreadCache, as checked in validateMigration.
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `VoiceCallUnreadCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` INTEGER NOT NULL)");
        }
    };
}
