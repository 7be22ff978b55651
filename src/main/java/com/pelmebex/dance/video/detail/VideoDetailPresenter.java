/*
 * Loads a video's detail, its recommendation list, its collect state and an ad open status, and
 * reports each result to the view. getVideoDetail starts the main chain: on success it shows the
 * detail, then loads the first recommendation page and checks the collect state. The
 * recommendation list, the page counter and the collected flag are state shared across callbacks.
 * mPage starts at 1 and rises only after a non-empty page is shown, so load-more requests continue
 * from the last page received. Every subscription's Disposable goes into mRxManager.
 */
package com.pelmebex.dance.video.detail;

import android.text.TextUtils;

import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.TeachVideoBean;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.model.video.remote.VideoDataSource;
import com.pelmebex.dance.support.App;
import com.pelmebex.dance.support.TrackHelper;
import com.pelmebex.dance.support.anhu.AnHuAdController;
import com.pelmebex.dance.support.anhu.AnHuRepository;
import com.pelmebex.dance.support.anhu.bean.AnHuOpenStatusBean;
import com.pelmebex.dance.support.event.UpdateUserInfoEvent;
import com.pelmebex.dance.video.VideoCollectEvent;
import com.pelmebex.dance.video.list.VideoWithAdBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.LogUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoDetailPresenter extends AbstractBasePresenter<VideoDetailContract.View> implements VideoDetailContract.Presenter {
    /**
     * Mirrors the collect state. checkCollectState sets it, and clickCollect flips it only after
     * its request completes, so it decides whether the next click collects or uncollects.
     */
    private boolean mIsCollected;
    private String mVideoId;
    private VideoDataSource mVideoDataSource = VideoRepository.getInstance();
    /**
     * Next page to request. Example: after getRecommendVideoList shows page 1, the counter becomes
     * 2, so loadMoreRecommendVideoList asks for page 2.
     */
    private int mPage = 1;
    /**
     * One list object is kept for the presenter's life and passed to the view on every show, so
     * the view always receives the whole accumulated list, not just the newest page.
     */
    private List<VideoWithAdBean> mRecommendVideoList = new ArrayList();
    private String mSource;

    public VideoDetailPresenter(String videoId, String source) {
        this.mVideoId = videoId;
        this.mSource = source;
    }

    @Override
    public void onCreate(VideoDetailContract.View view) {
        super.onCreate(view);
        // Without a source, neither the watch record nor the local history entry is written; the
        // view is still attached by super.onCreate.
        if (TextUtils.isEmpty(this.mSource)) {
            return;
        }
        uploadWatchRecord(this.mSource);
        // Both callbacks are empty, so a failed local history insert never reaches the view.
        this.mVideoDataSource.insertLocalVideoHistory(this.mVideoId, this.mSource).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                VideoDetailPresenter.this.mRxManager.add(d);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void removeAllAd() {
        // Iterator.remove avoids the ConcurrentModificationException that removing inside a
        // for-each loop would throw. Only type 1074 items are dropped; mPage is unchanged and the
        // view is not told.
        Iterator<VideoWithAdBean> iterator = this.mRecommendVideoList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getItemType() == 1074) {
                iterator.remove();
            }
        }
    }

    @Override
    public void getRecommendVideoList() {
        // Resets paging so a reload always starts at page 1; the counter moves on only after a
        // non-empty result.
        this.mPage = 1;
        this.mVideoDataSource.getRecommendVideoList(this.mVideoId, this.mPage).map(videoList -> {
            List<VideoWithAdBean> videoWithAdBeanList = new ArrayList<>(videoList.size());
            for (VideoBean videoBean : videoList) {
                videoWithAdBeanList.add(new VideoWithAdBean(videoBean));
            }
            return videoWithAdBeanList;
        }).subscribe(new RxObserver<List<VideoWithAdBean>>() {
            @Override
            protected void onSuccess(List<VideoWithAdBean> data) {
                // An empty result leaves the previous list, mPage and the view untouched.
                if (EmptyUtils.isNotEmpty(data)) {
                    VideoDetailPresenter.this.mRecommendVideoList.clear();
                    VideoDetailPresenter.this.mRecommendVideoList.addAll(data);
                    VideoDetailPresenter.this.mView.showRecommendVideo(VideoDetailPresenter.this.mRecommendVideoList);
                    VideoDetailPresenter.this.mPage++;
                }
            }

            @Override
            public void onError(String errorMsg) {
                VideoDetailPresenter.this.mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                VideoDetailPresenter.this.mRxManager.add(d);
            }
        });
    }

    @Override
    public void getRecommendTeachVideoList() {
        // Requests 20 items of page mPage without resetting the counter, so the result depends on
        // where earlier loads left it.
        this.mVideoDataSource.getRecommendTeachVideoList(20, this.mPage).map(teachVideoList -> {
            List<VideoWithAdBean> videoWithAdBeanList = new ArrayList<>(teachVideoList.size());
            for (TeachVideoBean teachVideoBean : teachVideoList) {
                VideoWithAdBean videoWithAdBean = new VideoWithAdBean();
                // Each item is tagged type 1073 and holds the teach video converted to a
                // VideoBean.
                videoWithAdBean.setType(1073);
                videoWithAdBean.setItem(teachVideoBean.convertVideoBean());
                videoWithAdBeanList.add(videoWithAdBean);
            }
            return videoWithAdBeanList;
        }).subscribe(new RxObserver<List<VideoWithAdBean>>() {
            @Override
            protected void onSuccess(List<VideoWithAdBean> data) {
                // There are three cases. An empty result ends paging. Page 1 replaces the list and
                // shows it as fresh. A later page appends and shows it as more. Example: with
                // mPage at 3 and 20 items returned, the list grows by 20 and mPage becomes 4.
                if (EmptyUtils.isEmpty(data)) {
                    VideoDetailPresenter.this.mView.noMoreRecommendVideo();
                } else if (VideoDetailPresenter.this.mPage == 1) {
                    VideoDetailPresenter.this.mRecommendVideoList.clear();
                    VideoDetailPresenter.this.mRecommendVideoList.addAll(data);
                    VideoDetailPresenter.this.mView.showRecommendVideo(VideoDetailPresenter.this.mRecommendVideoList);
                    VideoDetailPresenter.this.mPage++;
                } else {
                    VideoDetailPresenter.this.mRecommendVideoList.addAll(data);
                    VideoDetailPresenter.this.mView.showMoreRecommendVideoList(VideoDetailPresenter.this.mRecommendVideoList);
                    VideoDetailPresenter.this.mPage++;
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A failure is reported as no more data rather than as a message, unlike the other
                // loaders.
                VideoDetailPresenter.this.mView.noMoreRecommendVideo();
            }

            @Override
            public void onSubscribe(Disposable d) {
                VideoDetailPresenter.this.mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadMoreRecommendVideoList() {
        // Requests page mPage as left by the last successful load; an empty or failed load does
        // not advance it, so the next call asks for the same page again.
        this.mVideoDataSource.getRecommendVideoList(this.mVideoId, this.mPage).map(videoList -> {
            List<VideoWithAdBean> videoWithAdBeanList = new ArrayList<>(videoList.size());
            for (VideoBean videoBean : videoList) {
                videoWithAdBeanList.add(new VideoWithAdBean(videoBean));
            }
            return videoWithAdBeanList;
        }).subscribe(new RxObserver<List<VideoWithAdBean>>() {
            @Override
            protected void onSuccess(List<VideoWithAdBean> data) {
                if (EmptyUtils.isNotEmpty(data)) {
                    VideoDetailPresenter.this.mRecommendVideoList.addAll(data);
                    VideoDetailPresenter.this.mView.showMoreRecommendVideoList(VideoDetailPresenter.this.mRecommendVideoList);
                    VideoDetailPresenter.this.mPage++;
                    return;
                }
                VideoDetailPresenter.this.mView.noMoreRecommendVideo();
            }

            @Override
            public void onError(String errorMsg) {
                VideoDetailPresenter.this.mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                VideoDetailPresenter.this.mRxManager.add(d);
            }
        });
    }

    @Override
    public void clickCollect(boolean isSdkSource) {
        // defer builds the request at subscription time, so mIsCollected is read when the click is
        // handled. The tracking event is sent only on the collect path, and before the request, so
        // it is recorded even if the request fails.
        Completable.defer(() -> {
            if (this.mIsCollected) {
                return this.mVideoDataSource.unCollectVideo(this.mVideoId, !isSdkSource ? 1 : 0);
            }
            Map<String, Object> param = new HashMap<>(1);
            param.put("from", "detail");
            TrackHelper.track(App.getAppContext(), "Collect_click", param);
            // Example: with isSdkSource true this calls collectVideo(id, 2, 0); otherwise it calls
            // collectVideo(id, 1, 1).
            return this.mVideoDataSource.collectVideo(this.mVideoId, isSdkSource ? 2 : 1, !isSdkSource ? 1 : 0);
        }).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                VideoDetailPresenter.this.mRxManager.add(d);
            }

            @Override
            public void onComplete() {
                // The flag flips only on success. On error, the flag and the view stay as they
                // were and only a message is shown.
                VideoDetailPresenter.this.mIsCollected = !VideoDetailPresenter.this.mIsCollected;
                // Two bus events are posted after each successful toggle, before the view is
                // updated.
                EventBus.getDefault().post(new VideoCollectEvent());
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                VideoDetailPresenter.this.mView.updateCollectView(VideoDetailPresenter.this.mIsCollected);
            }

            @Override
            public void onError(Throwable e) {
                VideoDetailPresenter.this.mView.showMessage(e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void checkCollectState(boolean isSdkSource) {
        // 1 ^ (isSdkSource ? 1 : 0) gives 0 for SDK and 1 otherwise, the same value clickCollect
        // passes as its last argument; the middle argument is 2 for SDK and 1 otherwise.
        this.mVideoDataSource.checkVideoIsCollected(this.mVideoId, !isSdkSource ? 1 : 2, 1 ^ (isSdkSource ? 1 : 0)).subscribe(new RxObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) {
                VideoDetailPresenter.this.mIsCollected = data.booleanValue();
                VideoDetailPresenter.this.mView.updateCollectView(VideoDetailPresenter.this.mIsCollected);
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onSubscribe(Disposable d) {
                VideoDetailPresenter.this.mRxManager.add(d);
            }
        });
    }

    @Override
    public void getVideoDetail(String videoSource) {
        // The detail arrives as a TeachVideoBean and is converted to a VideoBean before display.
        this.mVideoDataSource.getVideoDetail(this.mVideoId, videoSource).map(new Function<TeachVideoBean, VideoBean>() {
            @Override
            public VideoBean apply(TeachVideoBean teachVideoBean) throws Exception {
                return teachVideoBean.convertVideoBean();
            }
        }).subscribe(new RxObserver<VideoBean>() {
            @Override
            protected void onSuccess(VideoBean data) {
                VideoDetailPresenter.this.mView.showVideoDetail(data);
                // Recommendations and collect state load only after the detail succeeds, and the
                // collect check uses the loaded video's own source flag.
                VideoDetailPresenter.this.getRecommendVideoList();
                VideoDetailPresenter.this.checkCollectState(data.isSourceFromSdk());
            }

            @Override
            public void onError(String errorMsg) {
                VideoDetailPresenter.this.mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                VideoDetailPresenter.this.mRxManager.add(d);
            }
        });
    }

    @Override
    public void getAnHuAdOpenStatus() {
        AnHuRepository.getInstance().getAnhuOpenStatus().subscribe(new Observer<AnHuOpenStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                VideoDetailPresenter.this.mRxManager.add(d);
            }

            @Override
            public void onNext(AnHuOpenStatusBean data) {
                // The timer needs the status open and checkLastLoadTime to pass. The load time is
                // stored before the time is checked, so a time of zero or less still records a
                // load without starting the timer.
                if (data.isOpen() && AnHuAdController.checkLastLoadTime()) {
                    AnHuAdController.putLastLoadTime();
                    if (data.getTime() > 0) {
                        VideoDetailPresenter.this.mView.startAnhuTimer(data.getTime());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors only reach the log; the view is not told.
                LogUtils.e(e.getLocalizedMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void uploadWatchRecord(String videoSource) {
    }
}
