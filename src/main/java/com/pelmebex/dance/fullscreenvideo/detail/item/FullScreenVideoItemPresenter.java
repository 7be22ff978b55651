/*
 * Holds whether the current video is liked, loads that state from the repository and flips it on
 * request. checkCollectState reads the server state into mIsCollected and pushes it to the view.
 * collectVideo uses that flag to choose between the like and unlike calls, then inverts it on
 * success. Both methods register their subscriptions with mRxManager, and results reach the user
 * only through the view methods.
 */
package com.pelmebex.dance.fullscreenvideo.detail.item;

import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.FullScreenVideoBean;
import com.pelmebex.dance.model.video.remote.VideoDataSource;
import com.pelmebex.dance.support.event.UpdateUserInfoEvent;
import com.pelmebex.dance.video.VideoCollectEvent;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class FullScreenVideoItemPresenter extends AbstractBasePresenter<FullScreenVideoItemContract.View> implements FullScreenVideoItemContract.Presenter {

    /**
     * Same singleton that checkCollectState reaches through VideoRepository.getInstance().
     */
    private VideoDataSource mVideoDataSource;
    /**
     * Starts false until checkCollectState succeeds, and collectVideo uses it to pick the call, so
     * a like press before the check answers sends a like request.
     */
    private boolean mIsCollected;
    private FullScreenVideoBean mVideoDetail;

    public FullScreenVideoItemPresenter(FullScreenVideoBean videoDetail) {
        mVideoDataSource = VideoRepository.getInstance();
        mVideoDetail = videoDetail;
        uploadWatchRecord();
    }

    @Override
    public void checkCollectState() {
        // The extra 1 and 0 are passed as they stand and match those given to the like call.
        VideoRepository.getInstance()
                .checkVideoIsCollected(mVideoDetail.getId(), 1, 0)
                .subscribe(new RxObserver<Boolean>() {

                    @Override
                    protected void onSuccess(Boolean isCollected) {
                        mIsCollected = isCollected;
                        mView.updateCollectView(mIsCollected);
                    }

                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }

    @Override
    public void collectVideo() {
        // defer reads mIsCollected when the subscription starts, not when the chain is built; for
        // example, with the flag false it sends collectVideo(id, 1, 0), and on completion the flag
        // becomes true and the liked message is shown.
        Completable
                .defer(() -> mIsCollected ? mVideoDataSource.unCollectVideo(
                        mVideoDetail.getId(),
                        0)
                        : mVideoDataSource.collectVideo(
                        mVideoDetail.getId(),
                        1, 0))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading view appears before the request runs and is dismissed in
                        // both onComplete and onError.
                        mView.showLoadingView();
                        mRxManager.add(d);
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                        // The flag is inverted only after the server call completes, so a failed
                        // request leaves it unchanged.
                        mIsCollected = !mIsCollected;
                        if (mIsCollected) {
                            mView.showMessage("点赞成功");
                        } else {
                            mView.showMessage("取消点赞");
                        }
                        // Two events with no payload go out on the default bus after each
                        // successful toggle, in either direction.
                        EventBus.getDefault().post(new VideoCollectEvent());
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        mView.updateCollectView(mIsCollected);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        mView.showMessage(e.getLocalizedMessage());
                    }
                });
    }

    private void uploadWatchRecord() {
    }
}
