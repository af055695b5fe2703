package com.obmerel.achat.bean;

import android.content.Context;

/**
 * Opens the local store of friends, groups and group members (greenDAO, database DB_NAME) and
 * hands out its session. getInstance() is null until init has run; each init opens the store anew.
 */
public class DBManager {

    private static final String DB_NAME = "achat_user_info.db";

    private static DBManager sInstance;

    private final DaoMaster.DevOpenHelper mHelper;
    private final DaoSession mDaoSession;

    private DBManager(Context context) {
        mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        mDaoSession = new DaoMaster(mHelper.getWritableDatabase()).newSession();
    }

    public static synchronized void init(Context context) {
        if (sInstance != null) {
            sInstance.mHelper.close();
        }
        sInstance = new DBManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static DBManager getInstance() {
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
