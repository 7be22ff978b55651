/*
 * Holds the app's greenDAO database session as a lazily created singleton. init opens or creates
 * the database file through DaoMaster.DevOpenHelper. It must run before getDaoSession or callInTx,
 * which otherwise see a null session. clear drops and recreates every table in place, so the
 * session stays usable.
 */
package com.pelmebex.dance.support.manager;

import android.content.Context;

import com.pelmebex.dance.news.data.bean.DaoMaster;
import com.pelmebex.dance.news.data.bean.DaoSession;

import java.util.concurrent.Callable;

import org.greenrobot.greendao.database.Database;

public class DataCacheManager {

    private DaoMaster mDaoMaster;

    private DaoSession daoSession;

    private Context applicationContext;

    private static volatile DataCacheManager instance;

    private DataCacheManager() {

    }

    public static DataCacheManager getInstance() {
        if (instance == null) {
            synchronized (DataCacheManager.class) {
                if (instance == null) {
                    instance = new DataCacheManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context avoids holding on to an Activity that a caller passed
        // in.
        applicationContext = context.getApplicationContext();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(applicationContext, "guangchangwu.db");
        Database db = helper.getWritableDb();
        mDaoMaster = new DaoMaster(db);
        daoSession = mDaoMaster.newSession();
    }

    public void clear() {
        if (mDaoMaster != null) {
            // The true flags make the drop skip missing tables and the create skip tables that
            // already exist.
            DaoMaster.dropAllTables(mDaoMaster.getDatabase(), true);
            DaoMaster.createAllTables(mDaoMaster.getDatabase(), true);
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Runs the callable in a transaction on the session and passes its result back, rethrowing
     * whatever the callable throws.
     */
    public <V> V callInTx(Callable<V> callable) throws Exception {
        return daoSession.callInTx(callable);
    }
}
