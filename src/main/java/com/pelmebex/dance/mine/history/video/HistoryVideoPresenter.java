/*
 * Loads the video history page by page from the repository, converts each item into a VideoBean,
 * and keeps every loaded item in one list that it shares with the view. getHistoryList restarts at
 * page 1 and replaces the list's contents. getMoreHistoryList appends the page that mPage holds,
 * and each non-empty result moves mPage forward. Each subscription is added to mRxManager, and
 * results and errors go back through the view callbacks.
 */
package com.pelmebex.dance.mine.history.video;

import com.pelmebex.dance.model.video.VideoRepository;
import com.pelmebex.dance.model.video.bean.TeachVideoBean;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.pelmebex.dance.model.video.remote.VideoDataSource;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class HistoryVideoPresenter extends AbstractBasePresenter<HistoryVideoContract.View>
        implements HistoryVideoContract.Presenter {

    private VideoDataSource videoDataSource = VideoRepository.getInstance();

    /**
     * The next page to request. For example, a refresh that gets a non-empty page 1 sets this to
     * 2, so the next load-more asks for page 2.
     */
    private int mPage = 1;

    /**
     * A single list kept for the presenter's lifetime. showHistoryList hands this same instance to
     * the view, which is how appended pages reach the screen.
     */
    private List<VideoBean> mVideoList = new ArrayList<>();

    @Override
    public void getHistoryList() {
        mPage = 1;
        // The page is reset before the request, so a refresh after paging asks for page 1 again.
        videoDataSource.getVideoHistoryList(mPage)
                .map(new Function<List<TeachVideoBean>, List<VideoBean>>() {
                    @Override
                    public List<VideoBean> apply(List<TeachVideoBean> list) throws Exception {
                        List<VideoBean> videoList = new ArrayList<>();
                        for (TeachVideoBean bean : list) {
                            videoList.add(bean.convertVideoBean());
                        }
                        return videoList;
                    }
                })
                .subscribe(new RxObserver<List<VideoBean>>() {

                    @Override
                    protected void onSuccess(List<VideoBean> videoBeanList) {
                        // The list is cleared only when the request succeeds, so a failed refresh
                        // keeps the old rows.
                        mVideoList.clear();
                        if (EmptyUtils.isNotEmpty(videoBeanList)) {
                            mVideoList.addAll(videoBeanList);
                            // An empty first page leaves mPage at 1, so a later load-more asks for
                            // page 1 again.
                            mPage++;
                        }
                        // This is called even for an empty result, so the view can turn on its
                        // placeholder.
                        mView.showHistoryList(mVideoList);
                    }

                    @Override
                    public void onError(String message) {
                        mView.showMessage(message);
                        mView.getHistoryFailed(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }

    @Override
    public void getMoreHistoryList() {
        videoDataSource.getVideoHistoryList(mPage)
                .map(new Function<List<TeachVideoBean>, List<VideoBean>>() {
                    @Override
                    public List<VideoBean> apply(List<TeachVideoBean> list) throws Exception {
                        List<VideoBean> videoList = new ArrayList<>();
                        for (TeachVideoBean bean : list) {
                            videoList.add(bean.convertVideoBean());
                        }
                        return videoList;
                    }
                })
                .subscribe(new RxObserver<List<VideoBean>>() {

                    @Override
                    protected void onSuccess(List<VideoBean> videoBeanList) {
                        // An empty page ends paging and changes neither mPage nor the list.
                        if (EmptyUtils.isNotEmpty(videoBeanList)) {
                            mPage++;
                            mVideoList.addAll(videoBeanList);
                            mView.showMoreHistory();
                        } else {
                            mView.showNoMoreHistory();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        mView.showMessage(message);
                        mView.getMoreHistoryFailed(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }

    @Override
    public void clearHistoryList() {
        // On success the view empties its rows. On failure only the error text is shown, and the
        // list is kept.
        videoDataSource.clearLocalVideoHistory().subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onComplete() {
                mView.showMessage("清除成功");
                mView.clickClearHistorySuccess();
            }

            @Override
            public void onError(Throwable e) {
                mView.showMessage(e.getLocalizedMessage());
            }
        });
    }
}
