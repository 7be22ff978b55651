/*
 * Entry point to the app's greenDAO database. The constructor registers the three DAO classes, and
 * newSession copies their configs into a DaoSession. The static helpers create or drop all three
 * tables together, and OpenHelper and DevOpenHelper run them when the database file is created or
 * upgraded.
 */
package com.pelmebex.dance.news.data.bean;

import android.content.Context;

import com.pelmebex.dance.mine.data.bean.UserDao;
import com.pelmebex.dance.model.video.local.VideoHistoryEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the app database: the VIDEO_HISTORY_ENTITY, BROWSE_RECORD_BEAN and USER tables. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper; raising it makes DevOpenHelper drop and
     * recreate every table on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        VideoHistoryEntityDao.createTable(db, ifNotExists);
        BrowseRecordBeanDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        VideoHistoryEntityDao.dropTable(db, ifExists);
        BrowseRecordBeanDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(VideoHistoryEntityDao.class);
        registerDaoClass(BrowseRecordBeanDao.class);
        registerDaoClass(UserDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument session uses session-level identity scope, so loads through one session
        // return the same object for the same key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables when the database is first made. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passed false because onCreate runs only on a fresh database, where none of the
            // tables exist yet.
            createAllTables(db, false);
        }
    }

    /** Drops and recreates all tables on a schema upgrade (the stored data is lost). */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
