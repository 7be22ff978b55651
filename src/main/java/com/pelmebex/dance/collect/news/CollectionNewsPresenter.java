/*
 * Drives a paged list of collected news articles: refresh starts with no cursor, load-more uses
 * the id of the last item already in the view as the cursor, and each result or failure goes back
 * to the view tagged with mLoadType. It also un-collects, likes and unlikes single items through
 * the remote repository, changing the view's own list in place and telling the view which position
 * changed. It registers on EventBus in onCreate and unregisters in onDestroy, so collection-change
 * and login events posted anywhere, including by this presenter, remove an item or reload the
 * list. Every request's Disposable is added to mRxManager.
 */
package com.pelmebex.dance.collect.news;

import android.text.TextUtils;

import com.pelmebex.dance.news.data.bean.CollectNewsBean;
import com.pelmebex.dance.news.data.factory.NewsRepositoryFactory;
import com.pelmebex.dance.news.data.template.INewsRepository;
import com.pelmebex.dance.support.event.LoginSuccessEvent;
import com.pelmebex.dance.support.event.UpdateCollectionListEvent;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionNewsPresenter extends AbstractBasePresenter<CollectNewsContract.View> implements CollectNewsContract.Presenter {

    private INewsRepository mNewsRepository;
    private String lastId;
    /**
     * Sent unchanged with every page request.
     */
    private int pageSize = 10;
    /**
     * 0 for refresh, 1 for load more; the callbacks read it when the response arrives, not when
     * the request was made.
     */
    private int mLoadType;

    public CollectionNewsPresenter() {
        mNewsRepository = NewsRepositoryFactory.getRemoteInstance();
    }

    @Override
    public void onCreate(CollectNewsContract.View view) {
        super.onCreate(view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLoadMore() {
        mLoadType = 1;
        // With 10 items shown, the cursor is the id of the item at index 9; with none, no request
        // is made and the view is told load-more failed.
        lastId = getNewsListLastId(mView.getCollectData());
        if (TextUtils.isEmpty(lastId)) {
            mView.onLoadCollectionNewsFailed(mLoadType);
        } else {
            loadNewsCollectLists(mView.getArticleType(), lastId, pageSize);
        }
    }

    @Override
    public void onRefresh() {
        // A null cursor asks the repository for the first page.
        lastId = null;
        mLoadType = 0;
        loadNewsCollectLists(mView.getArticleType(), lastId, pageSize);
    }

    @Override
    public void loadNewsCollectLists(String articleType, String lastId, int pagesize) {
        mNewsRepository.loadNewsCollectLists(articleType, lastId, pagesize, new RxObserver<List<CollectNewsBean>>() {
            @Override
            protected void onSuccess(List<CollectNewsBean> newsCollectBeans) {
                mView.onLoadCollectionNewsSuccess(mLoadType, newsCollectBeans);
            }

            @Override
            public void onError(String msg) {
                mView.onLoadCollectionNewsFailed(mLoadType);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * Returns null for a null or empty list, otherwise getId() of the last element (not its
     * article id).
     */
    private String getNewsListLastId(List<CollectNewsBean> data) {
        String id = null;
        if (data != null && data.size() > 0) {
            id = data.get(data.size() - 1).getId();
        }
        return id;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void disCollectNews(final CollectNewsBean bean) {
        // On success the item is removed locally and then an un-collect event is posted; this
        // presenter also receives that event, but the item is already gone, so the second removal
        // finds nothing.
        mNewsRepository.disCollectNews(bean.getArticle_id(), new RxObserver<EmptyBean>() {

            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                removeCollectionItemInList(bean.getArticle_id());
                EventBus.getDefault().post(new UpdateCollectionListEvent(bean.getArticle_id(), false));
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void likeNews(final CollectNewsBean bean) {
        // On success the bean's like flag is flipped in place and the view rebinds that item's
        // position.
        mNewsRepository.likeNews(bean.getArticle_id(), "1", new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                bean.getArticlePo().setLike(true);
                mView.likeOrDisLikeSuccess(getVideoItemPosition(bean));
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void disLikeNews(final CollectNewsBean bean) {
        mNewsRepository.dislikeNews(bean.getArticle_id(), new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                bean.getArticlePo().setLike(false);
                mView.likeOrDisLikeSuccess(getVideoItemPosition(bean));
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void requestLikeOrDisLikeVideoNews(CollectNewsBean bean) {
        // The current like state picks the action: liked items are unliked, others liked.
        if (bean.getArticlePo().isLike()) {
            //已选  当前动作为取消喜欢
            disLikeNews(bean);
        } else {
            //未选  当前动作为喜欢
            likeNews(bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCollectionListEvent(UpdateCollectionListEvent event) {
        // An un-collect event only needs the matching row removed; a collect event reloads from
        // the first page, since the event carries just an id and a flag.
        if (!event.isCollected()) {
            removeCollectionItemInList(event.getArticleId());
        } else {
            onRefresh();
        }
    }

    /**
     * Only the first item with a matching article id is removed; removing the last remaining item
     * triggers a refresh so the view reloads from the server.
     */
    private void removeCollectionItemInList(String articleId) {
        List<CollectNewsBean> data = mView.getCollectData();
        if (data == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            CollectNewsBean temp = data.get(i);
            if (TextUtils.equals(temp.getArticle_id(), articleId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            data.remove(index);
            mView.notifyItemRemoved(index);
            if (data.isEmpty()) {
                onRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        onRefresh();
    }


    /**
     * Matches by reference, not equals, and keeps the last match; returns -1 if the bean is no
     * longer in the view's list.
     */
    private int getVideoItemPosition(CollectNewsBean bean) {
        List<CollectNewsBean> collectVideoBeans = mView.getCollectData();
        int position = -1;
        for (int i = 0; i < collectVideoBeans.size(); i++) {
            CollectNewsBean news = collectVideoBeans.get(i);
            if (news == bean) {
                position = i;
            }
        }
        return position;
    }
}
