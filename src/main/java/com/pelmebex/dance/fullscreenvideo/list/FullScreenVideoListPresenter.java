/*
 * Loads a channel's video pages from VideoRepository, wraps each video in a list row and hands the
 * rows to the view. mPage holds the next page to ask for: loadVideoList requests page 0 and resets
 * the counter, loadMoreVideoList requests mPage, and each non-empty result moves the counter on by
 * one. Every subscription's Disposable goes to mRxManager, and failures from either load reach the
 * same refreshVideoFailed callback plus a message.
 */
package com.pelmebex.dance.fullscreenvideo.list;

import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.FullScreenVideoBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FullScreenVideoListPresenter extends AbstractBasePresenter<FullScreenVideoListContract.View> implements FullScreenVideoListContract.Presenter {
    private VideoRepository mVideoRepository = VideoRepository.getInstance();
    private String mChannelId;
    /**
     * Example: a refresh asks for page 0 and a non-empty result sets this to 1; the next load-more
     * asks for page 1 and a non-empty result sets it to 2.
     */
    private int mPage = 0;

    public FullScreenVideoListPresenter(String channelId) {
        mChannelId = channelId;
    }

    @Override
    public void onCreate(FullScreenVideoListContract.View view) {
        super.onCreate(view);
    }

    @Override
    public void loadVideoList() {
        // Reset before the request, so a refresh followed by load-more never skips past page 1
        // even if an earlier count was higher.
        mPage = 0;
        mVideoRepository.getFullScreenVideoList(mChannelId, 0)
                .map(fullScreenVideoBeans -> {
                    // Each bean is wrapped with the one-argument constructor, so every row from
                    // the repository is a video row.
                    List<FullScreenVideoWithAdBean> res = new ArrayList<>(fullScreenVideoBeans.size());
                    for (FullScreenVideoBean videoBean : fullScreenVideoBeans) {
                        res.add(new FullScreenVideoWithAdBean(videoBean));
                    }
                    return res;
                })
                .subscribe(new RxObserver<List<FullScreenVideoWithAdBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    protected void onSuccess(List<FullScreenVideoWithAdBean> result) {
                        // An empty first page leaves the list, the page counter and the view
                        // untouched.
                        if (EmptyUtils.isNotEmpty(result)) {
                            mPage++;
                            mView.showVideoList(result);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mView.refreshVideoFailed();
                        mView.showMessage(msg);
                    }
                });
    }

    @Override
    public void loadMoreVideoList() {
        mVideoRepository.getFullScreenVideoList(mChannelId, mPage)
                .map(fullScreenVideoBeans -> {
                    List<FullScreenVideoWithAdBean> res = new ArrayList<>(fullScreenVideoBeans.size());
                    for (FullScreenVideoBean videoBean : fullScreenVideoBeans) {
                        res.add(new FullScreenVideoWithAdBean(videoBean));
                    }
                    return res;
                })
                .subscribe(new RxObserver<List<FullScreenVideoWithAdBean>>() {
                    @Override
                    protected void onSuccess(List<FullScreenVideoWithAdBean> result) {
                        // An empty page does not advance the counter but is still passed on, so
                        // the view can mark the end of the list.
                        if (EmptyUtils.isNotEmpty(result)) {
                            mPage++;
                        }
                        mView.showMoreVideoList(result);
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed load-more reports through refreshVideoFailed, the same callback
                        // used for a failed refresh.
                        mView.refreshVideoFailed();
                        mView.showMessage(msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }
}
