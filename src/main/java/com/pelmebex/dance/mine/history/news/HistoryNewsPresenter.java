/*
 * Loads and clears the reading history through the local news repository, reporting each outcome
 * to the bound view. Both calls register their subscription with mRxManager and route errors to
 * showMessage. A successful clear pushes an empty list so the view shows its empty state.
 */
package com.pelmebex.dance.mine.history.news;

import com.pelmebex.dance.mine.history.base.HistoryContentContract;
import com.pelmebex.dance.news.data.bean.BrowseRecordBean;
import com.pelmebex.dance.news.data.factory.NewsRepositoryFactory;
import com.pelmebex.dance.news.data.template.ILocalNewsRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

public class HistoryNewsPresenter extends AbstractBasePresenter<HistoryContentContract.View> implements HistoryContentContract.Presenter{
    private ILocalNewsRepository localNewsRepository;


    public HistoryNewsPresenter() {
        // The repository comes from the factory once per presenter.
        localNewsRepository = NewsRepositoryFactory.getLocalInstance();
    }

    @Override
    public void fetchHistoryList(boolean requestMore) {
        // Each success hands the repository's full list to showHistoryList, which replaces the
        // current data.
        localNewsRepository.loadNewsHistoryList(new RxObserver<List<BrowseRecordBean>>() {
            @Override
            protected void onSuccess(List<BrowseRecordBean> list) {
                mView.showHistoryList(list);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void clearHistory() {
        localNewsRepository.clearNewsHistory(new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                // Sends an empty list instead of refetching, so the view's empty placeholder
                // appears at once, followed by the success message.
                mView.showHistoryList(Collections.emptyList());
                mView.showMessage("清除成功~");
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });

    }
}
