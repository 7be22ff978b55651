/*
 * Loads one category's video list in pages, keyed by the id of the last item received. A refresh
 * clears that cursor and requests the first page; a load-more reuses the cursor and reports
 * failure at once if there is none yet. mLoadType records which of the two started the request and
 * is sent back with the result.
 */
package com.pelmebex.dance.home.video;

import android.text.TextUtils;

import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.news.data.factory.NewsRepositoryFactory;
import com.pelmebex.dance.news.data.template.INewsRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomeVideoPresenter extends AbstractBasePresenter<HomeVideoContract.View> implements HomeVideoContract.Presenter {


    private INewsRepository mNewsRepository;
    private String mLastId;
    private int pageSize = 10;
    /**
     * 0 for a refresh and 1 for a load-more; it is set before each request and read in that
     * request's callback.
     */
    private int mLoadType;

    public HomeVideoPresenter() {
        mNewsRepository = NewsRepositoryFactory.getRemoteInstance();
    }

    @Override
    public void onLoadMore(String category) {
        mLoadType = 1;
        if (TextUtils.isEmpty(mLastId)) {
            mView.onLoadVideoListFailed(mLoadType);
            return;
        }
        loadVideoLists(category, mLastId, pageSize);
    }

    @Override
    public void onRefresh(String category) {
        mLastId = null;
        mLoadType = 0;
        loadVideoLists(category, null, pageSize);
    }

    @Override
    public void loadVideoLists(String category, String lastId, int pageSize) {
        mNewsRepository.loadNewsList(category, lastId, pageSize, new RxObserver<List<NewsListBean>>() {
            @Override
            protected void onSuccess(List<NewsListBean> videoList) {
                // The cursor is replaced on every success. For example, a page ending in id "42"
                // makes the next load-more pass "42" as lastId, while an empty page sets the
                // cursor to null, so the next load-more fails without making a request.
                mLastId = getVideoListLastId(videoList);
                mView.onLoadVideoListSuccess(mLoadType, videoList);
            }

            @Override
            public void onError(String errorMsg) {
                mView.onLoadVideoListFailed(mLoadType);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    private String getVideoListLastId(List<NewsListBean> videoList) {
        return videoList != null && videoList.size() > 0 ? videoList.get(videoList.size() - 1).getId() : null;
    }
}
