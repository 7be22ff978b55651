/*
 * Loads article channels from the remote repository and pushes them to the view. When the request
 * subscribes, the subscription is registered with mRxManager and the loading view is shown;
 * onFinish hides it again. A success replaces the cached list, and an error message goes to
 * showMessage.
 */
package com.pelmebex.dance.news.tab;

import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.pelmebex.dance.news.data.factory.NewsRepositoryFactory;
import com.pelmebex.dance.news.data.template.INewsRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NewsPresenter extends AbstractBasePresenter<NewsContract.View> implements NewsContract.Presenter {

    private INewsRepository mNewsRepository = NewsRepositoryFactory.getRemoteInstance();
    /**
     * Cached channel list. The same instance goes to the view on every success, so its contents
     * are replaced in place rather than the field being reassigned.
     */
    private List<NewsChannel> mNewTitlesLists = new ArrayList<>();

    @Override
    public void loadNewsTitles() {
        loadPublicNewsChannel();
    }

    private void loadPublicNewsChannel() {
        mNewsRepository.loadPublicNewsChannels("0", new RxObserver<List<NewsChannel>>() {
            @Override
            protected void onSuccess(List<NewsChannel> result) {
                mNewTitlesLists.clear();
                mNewTitlesLists.addAll(result);
                mView.showNewsTitleList(mNewTitlesLists);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }
}
