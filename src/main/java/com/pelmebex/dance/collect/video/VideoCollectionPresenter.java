/*
 * Shows the user's collected videos one page at a time and lets them un-collect a video, passing
 * each result to the View. Refresh and load-more share two pieces of state: mPage, the next page
 * to ask the repository for, and mVideoList, which holds every video loaded so far. Any
 * VideoCollectEvent posted on EventBus while the presenter is registered (from onCreate until
 * onDestroy) reloads the list from page 0. Each request's Disposable goes into mRxManager.
 */
package com.pelmebex.dance.collect.video;

import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.model.video.remote.VideoDataSource;
import com.pelmebex.dance.video.VideoCollectEvent;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.LogUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频收藏
 *
 */
public class VideoCollectionPresenter extends AbstractBasePresenter<VideoCollectionContract.View>
        implements VideoCollectionContract.Presenter {
    private VideoDataSource mVideoDataSource = VideoRepository.getInstance();
    /**
     * Index of the next page to request. Refresh sets it to 0, and each non-empty page moves it
     * forward by one, so after a refresh that returns data, load-more asks for page 1.
     */
    private int mPage = 0;
    private String TAG = "VideoCollectionPresenter";
    /**
     * Refresh replaces the contents and load-more appends to them; the same instance is handed to
     * showCollectList.
     */
    private List<VideoBean> mVideoList = new ArrayList<>();

    /**
     * Runs on the main thread, so the reload and its View calls start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCollectEvent(VideoCollectEvent event) {
        getCollectedVideoList();
    }

    @Override
    public void onCreate(VideoCollectionContract.View view) {
        super.onCreate(view);
        // EventBus throws if the same subscriber is registered twice, so a repeated onCreate is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering an object that is not registered only logs a warning, but the check keeps
        // the call paired with onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void getCollectedVideoList() {
        mPage = 0;
        mVideoDataSource.getVideoCollectionList(mPage).subscribe(new RxObserver<List<VideoBean>>() {
            @Override
            protected void onSuccess(List<VideoBean> videoBeans) {
                // An empty result still clears the old list and shows it, so the screen goes empty
                // before the failure is reported; mPage stays 0.
                if (EmptyUtils.isNotEmpty(videoBeans)) {
                    mVideoList.clear();
                    mVideoList.addAll(videoBeans);
                    mView.showCollectList(mVideoList);
                    // mPage is advanced only after the page is shown, so a failed refresh leaves
                    // it at 0.
                    mPage++;
                } else {
                    mVideoList.clear();
                    mView.showCollectList(mVideoList);
                    mView.refreshCollectListFailed();
                }
            }

            @Override
            public void onError(String msg) {
                // On error the old list is left as it was on screen.
                LogUtils.e(TAG, msg);
                mView.refreshCollectListFailed();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadMoreCollectedVideoList() {
        // Uses mPage as it stands, without resetting it; before any successful refresh this asks
        // for page 0.
        mVideoDataSource.getVideoCollectionList(mPage).subscribe(new RxObserver<List<VideoBean>>() {
            @Override
            protected void onSuccess(List<VideoBean> videoBeans) {
                if (EmptyUtils.isNotEmpty(videoBeans)) {
                    mVideoList.addAll(videoBeans);
                    // The View is given only the new batch to append, while mVideoList keeps
                    // everything loaded so far.
                    mView.showMoreCollectList(videoBeans);
                    mPage++;
                } else {
                    // An empty page means the end of the list; mPage does not change, so another
                    // load-more asks for the same page again.
                    mView.noMoreCollectList();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.e(TAG, msg);
                mView.loadMoreCollectListFailed();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void cancelCollect(final VideoBean item) {
        // defer waits until subscribe to call unCollectVideo; the second argument is 1 for videos
        // from the SDK and 0 otherwise.
        Completable.defer(() -> mVideoDataSource.unCollectVideo(item.getVideoId(), item.isSourceFromSdk() ? 1 : 0))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading view goes up at subscribe and is dismissed on both
                        // completion and error.
                        mView.showLoadingView();
                        mRxManager.add(d);
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                        mView.cancelSuc();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        mView.showMessage(e.getLocalizedMessage());
                    }

                });
    }
}
