/*
 * Loads news pages from the remote repository, passing the id of the last item received as the
 * cursor for the next page. onRefresh clears that cursor and onLoadMore reuses it. Both record the
 * load type in a shared field, which the response callback reads when results arrive. The callback
 * then forwards the list or the failure to the view.
 */
package com.pelmebex.dance.news.newslist;

import android.text.TextUtils;

import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.news.data.factory.NewsRepositoryFactory;
import com.pelmebex.dance.news.data.template.ILocalNewsRepository;
import com.pelmebex.dance.news.data.template.INewsRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class NewsListPresenter extends AbstractBasePresenter<NewsListContract.View> implements NewsListContract.Presenter {
    public static final int LOAD_TYPE_REFRESH = 0;
    public static final int LOAD_TYPE_LOAD_MORE = 1;
    private int pageSize = 10;
    private int mLoadType;
    private INewsRepository mNewsRepository;
    private ILocalNewsRepository mLocalNewsRepository;
    /**
     * Cursor for the next page: null before the first load, once a refresh starts, and after an
     * empty page.
     */
    private String mLastId;

    public NewsListPresenter() {
        mNewsRepository = NewsRepositoryFactory.getRemoteInstance();
        mLocalNewsRepository = NewsRepositoryFactory.getLocalInstance();
    }

    @Override
    public void loadNewsLists(String typeId, String lastId, int pageSize) {
        mNewsRepository.loadNewsList(typeId, lastId, pageSize, new RxObserver<List<NewsListBean>>() {
            @Override
            protected void onSuccess(List<NewsListBean> list) {
                // E.g. a page ending with id "x" makes the next load-more pass "x" as lastId,
                // while an empty page clears the cursor.
                mLastId = getNewsListLastId(list);
                mView.onLoadNewListSuccess(mLoadType, list);
            }

            @Override
            public void onError(String message) {
                mView.onLoadNewListFailed(mLoadType);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void onRefresh(String typeId) {
        mLastId = null;
        mLoadType = LOAD_TYPE_REFRESH;
        loadNewsLists(typeId, mLastId, pageSize);
    }

    @Override
    public void onLoadMore(String typeId) {
        mLoadType = LOAD_TYPE_LOAD_MORE;
        // With no cursor, no request is made and the view gets a load-more failure right away.
        if (!TextUtils.isEmpty(mLastId)) {
            loadNewsLists(typeId, mLastId, pageSize);
            return;
        }
        mView.onLoadNewListFailed(mLoadType);
    }

    /**
     * 根据数据状况获取最后一条的id，若list为空或list长度为0，则表示最后一条为null
     */
    private String getNewsListLastId(List<NewsListBean> list) {
        return list == null ? null : list.size() > 0 ? list.get(list.size() - 1).getId() : null;
    }
}
