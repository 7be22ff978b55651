/*
 * Keeps the user's news and video browse history in one local table, with rows told apart by a
 * type string. Saving runs synchronously on the caller's thread. Clearing and loading run the DAO
 * work on the RxJava io scheduler and hand one result to the observer on the Android main thread.
 * Loading first deletes that type's expired rows, then returns the rest newest first, both inside
 * one transaction.
 */
package com.pelmebex.dance.news.data.local;

import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.pelmebex.dance.news.data.bean.BrowseRecordBean;
import com.pelmebex.dance.news.data.bean.BrowseRecordBeanDao;
import com.pelmebex.dance.news.data.template.ILocalNewsRepository;
import com.pelmebex.dance.support.manager.DataCacheManager;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LocalNewsRepository implements ILocalNewsRepository {

    /**
     * Fetched once in the constructor from the shared DAO session; every method below reads and
     * writes through it.
     */
    private final BrowseRecordBeanDao mBrowseRecordBeanDao;
    /**
     * Values stored in the record's Type column; news and video history share one table and are
     * told apart only by this string.
     */
    private static final String TYPE_NEWS = "0";
    private static final String TYPE_VIDEO = "1";

    public LocalNewsRepository() {
        mBrowseRecordBeanDao =
                DataCacheManager.getInstance()
                        .getDaoSession()
                        .getBrowseRecordBeanDao();
    }

    @Override
    public void saveBrowseNews(BrowseRecordBean recordBean) {
        try {
            // insertOrReplace overwrites a row with the same key, so saving an item twice keeps
            // one record; a read-only database makes the save silently do nothing.
            mBrowseRecordBeanDao.insertOrReplace(recordBean);
        } catch (SQLiteReadOnlyDatabaseException e) {
            //ignore
        }
    }

    @Override
    public void clearVideoHistory(RxObserver<EmptyBean> observer) {
        // The query and delete run on an io thread when the observer subscribes; an exception
        // thrown by the DAO here reaches the observer's onError.
        Observable.create((ObservableOnSubscribe<EmptyBean>) emitter -> {
            List<BrowseRecordBean> dataList = mBrowseRecordBeanDao
                    .queryBuilder()
                    .where(BrowseRecordBeanDao.Properties.Type.eq(TYPE_VIDEO))
                    .list();
            // deleteInTx removes the whole matched list in one transaction; an empty list deletes
            // nothing and still reports success.
            mBrowseRecordBeanDao.deleteInTx(dataList);
            emitter.onNext(new EmptyBean());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void clearNewsHistory(RxObserver<EmptyBean> observer) {
        Observable.create((ObservableOnSubscribe<EmptyBean>) emitter -> {
            List<BrowseRecordBean> dataList = mBrowseRecordBeanDao
                    .queryBuilder()
                    .where(BrowseRecordBeanDao.Properties.Type.eq(TYPE_NEWS))
                    .list();
            mBrowseRecordBeanDao.deleteInTx(dataList);
            emitter.onNext(new EmptyBean());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void loadVideoHistoryList(RxObserver<List<BrowseRecordBean>> observer) {
        Observable.create((ObservableOnSubscribe<List<BrowseRecordBean>>) emitter -> {
            List<BrowseRecordBean> dataList;
            try {
                // callInTx wraps the purge and the re-query in one transaction, so the list is
                // read after the purge within that same transaction.
                dataList = DataCacheManager.getInstance().callInTx(() -> {
                    // 移除过期数据
                    long nowTime = System.currentTimeMillis();
                    // The two where calls are combined with AND: a row is purged only if it is a
                    // video and its expiration time is strictly below now, e.g. expiration 1000
                    // with now 1001 is removed, expiration 1001 is kept.
                    List<BrowseRecordBean> deleteList = mBrowseRecordBeanDao.queryBuilder()
                            .where(BrowseRecordBeanDao.Properties.ExpirationTime.lt(nowTime))
                            .where(BrowseRecordBeanDao.Properties.Type.eq(TYPE_VIDEO))
                            .build()
                            .list();
                    mBrowseRecordBeanDao.deleteInTx(deleteList);

                    //返回处理后的数据
                    return mBrowseRecordBeanDao.queryBuilder()
                            .orderDesc(BrowseRecordBeanDao.Properties.CreateTime)
                            .where(BrowseRecordBeanDao.Properties.Type.eq(TYPE_VIDEO))
                            .build()
                            .list();
                });
            } catch (Exception e) {
                // Any failure in the transaction, including the purge, falls back to an empty
                // list, so the observer gets an empty history instead of an error.
                e.printStackTrace();
                dataList = new ArrayList<>();
            }
            emitter.onNext(dataList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void loadNewsHistoryList(RxObserver<List<BrowseRecordBean>> observer) {
        Observable.create((ObservableOnSubscribe<List<BrowseRecordBean>>) emitter -> {
            List<BrowseRecordBean> dataList;
            try {
                // Mirrors loadVideoHistoryList step for step, but both the purge and the result
                // are restricted to news rows.
                dataList = DataCacheManager.getInstance().callInTx(() -> {
                    // 移除过期数据
                    long nowTime = System.currentTimeMillis();
                    List<BrowseRecordBean> deleteList = mBrowseRecordBeanDao.queryBuilder()
                            .where(BrowseRecordBeanDao.Properties.ExpirationTime.lt(nowTime))
                            .where(BrowseRecordBeanDao.Properties.Type.eq(TYPE_NEWS))
                            .build()
                            .list();
                    mBrowseRecordBeanDao.deleteInTx(deleteList);

                    //返回处理后的数据
                    return mBrowseRecordBeanDao.queryBuilder()
                            .orderDesc(BrowseRecordBeanDao.Properties.CreateTime)
                            .where(BrowseRecordBeanDao.Properties.Type.eq(TYPE_NEWS))
                            .build()
                            .list();
                });
            } catch (Exception e) {
                e.printStackTrace();
                dataList = new ArrayList<>();
            }
            emitter.onNext(dataList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
