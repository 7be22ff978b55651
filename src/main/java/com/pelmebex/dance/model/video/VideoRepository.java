/*
 * Implements VideoDataSource by combining a Retrofit VideoApi for remote calls with a local DAO
 * table of watch history. Remote methods pass each response through RxHelper.handleResult, given a
 * class for some single results and null elsewhere. Collect, uncollect and watch-record uploads
 * become Completables, so callers see only success or error. History takes two steps:
 * insertLocalVideoHistory stores the id, source and time locally, and getVideoHistoryList pages
 * those rows newest-first and asks the server for their details.
 */
package com.pelmebex.dance.model.video;

import com.pelmebex.dance.model.video.bean.ChannelBean;
import com.pelmebex.dance.model.video.bean.FullScreenVideoBean;
import com.pelmebex.dance.model.video.bean.HistoryBean;
import com.pelmebex.dance.model.video.bean.TeachVideoBean;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.model.video.local.VideoHistoryEntity;
import com.pelmebex.dance.model.video.local.VideoHistoryEntityDao;
import com.pelmebex.dance.model.video.remote.VideoApi;
import com.pelmebex.dance.model.video.remote.VideoDataSource;
import com.pelmebex.dance.support.manager.DataCacheManager;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MultipartBody;

public class VideoRepository implements VideoDataSource {

    private VideoApi mVideoApi;

    private VideoHistoryEntityDao mHistoryDao;

    private static class Holder {
        private static VideoRepository INSTANCE = new VideoRepository();
    }

    /**
     * The constructor is public, so new VideoRepository() builds a separate instance with its own
     * api and DAO, while getInstance returns the shared one. The DAO session is read here, so
     * DataCacheManager must supply it when the repository is first created.
     */
    public VideoRepository() {
        mVideoApi = RetrofitApi.getServiceApi(VideoApi.class);
        mHistoryDao = DataCacheManager.getInstance().getDaoSession().getVideoHistoryEntityDao();
    }

    public static VideoRepository getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public Observable<List<ChannelBean>> getChannelList() {
        return mVideoApi.getChannelList().compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<VideoBean>> getVideoList(String channelId, int page) {
        return mVideoApi.getVideoList(channelId, page).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<TeachVideoBean>> getHotRankVideoList() {
        return mVideoApi.getHotRankVideoList().compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<String> postImg(int videoId, MultipartBody.Part body) {
        return mVideoApi.postImag(videoId, body).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<TeachVideoBean>> getTeachVideoList(int page, int pageSize) {
        return mVideoApi.getTeachVideoList(page, pageSize).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<VideoBean>> getRelatedVideoList(String videoId) {
        return mVideoApi.getRelatedVideoList(videoId).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<TeachVideoBean> getVideoDetail(String videoId, String source) {
        // This overload calls the getNewVideoDetail endpoint with a source; the one-argument
        // overload below uses a different endpoint.
        return mVideoApi.getNewVideoDetail(videoId, source).compose(RxHelper.handleResult(TeachVideoBean.class));
    }

    @Override
    public Observable<List<VideoBean>> getRecommendVideoList(String videoId, int page) {
        return mVideoApi.getRecommendVideoList(videoId, page).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<TeachVideoBean>> getRecommendTeachVideoList(int size, int page) {
        return mVideoApi.getRecommendTeachVideoList(size, page).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<VideoBean>> getBatchVideoList(String ids) {
        return mVideoApi.getBatchVideoList(ids).compose(RxHelper.handleResult(null));
    }

    @Override
    public Completable unCollectVideo(String videoId,int source) {
        // ignoreElements drops the EmptyBean, so subscribers receive only completion or the error
        // from handleResult.
        return mVideoApi.unCollectVideo(videoId, 1, source).compose(RxHelper.handleResult(EmptyBean.class)).ignoreElements();
    }

    @Override
    public Completable collectVideo(String videoId, int source, int contentType) {
        return mVideoApi.collectVideo(videoId, source, contentType).compose(RxHelper.handleResult(EmptyBean.class)).ignoreElements();
    }

    @Override
    public Observable<List<VideoBean>> getVideoCollectionList(int page) {
        // The page size is fixed at 10.
        return mVideoApi.getCollectedVideoList(page, 10, 1).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<Boolean> checkVideoIsCollected(String videoId, int source, int contentType) {
        return mVideoApi.checkVideoIsCollected(videoId, source, contentType).compose(RxHelper.handleResult(Boolean.class));
    }

    @Override
    public Observable<List<TeachVideoBean>> getVideoHistoryList(int page) {
        int pageSize = 10;
        // Pages are 1-based: page 1 takes rows 0 to 9 and page 3 skips 20 rows to take rows 20 to
        // 29, newest CreateTime first.
        List<VideoHistoryEntity> all = mHistoryDao.queryBuilder().orderDesc(VideoHistoryEntityDao.Properties.CreateTime)
                .offset((page - 1) * pageSize).limit(pageSize).list();
        List<HistoryBean> ids = new ArrayList<>();
        // Only videoId and source go to the server; the stored time is used just for local
        // ordering and paging.
        for (VideoHistoryEntity e : all) {
            HistoryBean bean = new HistoryBean();
            bean.source = e.getSource();
            bean.videoId = e.getVideoId();
            ids.add(bean);
        }
        // When a page has no local rows, one empty list is emitted with no network call, so the
        // end of history reads as an empty page rather than an error.
        if (EmptyUtils.isNotEmpty(ids)) {
            return mVideoApi.getHistoryVideoList(ids).compose(RxHelper.handleResult(null));
        } else {
            return Observable.just(Collections.emptyList());
        }
    }

    @Override
    public Completable clearLocalVideoHistory() {
        // Completable.create defers deleteAll until subscription and runs it on the subscribing
        // thread. Nothing is deleted if the Completable is never subscribed, and an exception
        // thrown inside subscribe reaches the subscriber as onError.
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                mHistoryDao.deleteAll();
                e.onComplete();
            }
        });
    }

    @Override
    public Completable insertLocalVideoHistory(String videoId,String source) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                // The timestamp is taken at subscription time. insertOrReplace overwrites a row
                // with the same key instead of failing.
                mHistoryDao.insertOrReplace(new VideoHistoryEntity(videoId, System.currentTimeMillis(),source));
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<List<ChannelBean>> getChannelListV3() {
        return mVideoApi.getChannelListV3().compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<VideoBean> getVideoDetail(String videoId) {
        return mVideoApi.getVideoDetail(videoId).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<ChannelBean>> getChannelListV2() {
        return mVideoApi.getChannelListV2().compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<FullScreenVideoBean>> getFullScreenVideoList(String channelId, int page) {
        // The page size is fixed at 10 items.
        return mVideoApi.getFullScreenVideoList(channelId, page, 10).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<List<FullScreenVideoBean>> getNextFullScreenVideoList(String channelId, String cursorId) {
        // Cursor paging: requests 10 items in the "down" direction from cursorId, so callers pass
        // the id of the last item they already hold.
        return mVideoApi.getNextFullScreenVideoList(channelId, cursorId, "down", 10)
                .compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<FullScreenVideoBean> getFullScreenVideoDetail(String videoId) {
        return mVideoApi.getFullScreenVideoDetail(videoId).compose(RxHelper.handleResult(null));
    }

    @Override
    public Completable uploadWatchRecord(String videoId, int duration) {
        // The second argument is sent as null; ignoreElements keeps only completion or error.
        return mVideoApi.uploadWatchRecord(videoId, null, duration)
                .compose(RxHelper.handleResult(null)).ignoreElements();
    }
}
