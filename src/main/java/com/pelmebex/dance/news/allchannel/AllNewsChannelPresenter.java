/*
 * Backs the channel editor: it fetches the user's and the other channels from the remote
 * repository into two lists it keeps, and sends add and delete requests by channel id. Each
 * request registers its subscription with mRxManager, shows the loading view, hides it when
 * finished, and passes error text to showMessage. On success it calls the view back with the same
 * channel object, which the view then locates in the kept lists by identity.
 */
package com.pelmebex.dance.news.allchannel;

import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.pelmebex.dance.news.data.bean.NewsTitleTypeBean;
import com.pelmebex.dance.news.data.factory.NewsRepositoryFactory;
import com.pelmebex.dance.news.data.template.INewsRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有频道P层
 */

public class AllNewsChannelPresenter extends AbstractBasePresenter<AllNewsChannelContract.View>
        implements AllNewsChannelContract.Presenter {
    private INewsRepository mNewsRepository;
    /**
     * Created empty here and never replaced, so the view can be given these same lists and lookups
     * never meet null.
     */
    private List<NewsChannel> mUserCategories;
    private List<NewsChannel> mMoreCategories;

    public AllNewsChannelPresenter() {
        mNewsRepository = NewsRepositoryFactory.getRemoteInstance();
        mUserCategories = new ArrayList<>();
        mMoreCategories = new ArrayList<>();
    }

    @Override
    public void loadAllNewsChannel() {
        mNewsRepository.loadNewsChannelsWhenLogin(new RxObserver<NewsTitleTypeBean>() {
            @Override
            protected void onSuccess(NewsTitleTypeBean newsChannelBean) {
                // A null category adds nothing, but its grid still gets this presenter's list, so
                // later moves find their channels. addAll appends, so loading twice would
                // duplicate entries.
                if (newsChannelBean.getOtherCategory() != null) {
                    mMoreCategories.addAll(newsChannelBean.getOtherCategory());
                }
                mView.showMoreCategories(mMoreCategories);
                if (newsChannelBean.getUsersCategory() != null) {
                    mUserCategories.addAll(newsChannelBean.getUsersCategory());
                }
                mView.showUserCategories(mUserCategories);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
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

    @Override
    public void addNewsChannel(NewsChannel newsChannel) {
        // A null channel is ignored with no request and no callback.
        if (newsChannel == null) {
            return;
        }
        mNewsRepository.addNewsChannel(newsChannel.getId(), new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                // Passes the very object it received, because getPositionInMoreChannel matches by
                // reference.
                mView.addNewsChannelSuccess(newsChannel);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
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

    @Override
    public void removeNewsChannel(NewsChannel newsChannel) {
        if (newsChannel == null) {
            return;
        }
        mNewsRepository.deleteNewsChannel(newsChannel.getId(), new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                // Same identity rule as adding: the view searches the user list for this exact
                // object.
                mView.deleteNewsChannelSuccess(newsChannel);
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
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

    @Override
    public int getPositionInMoreChannel(NewsChannel newsChannel) {
        // Compares references, not equals, and keeps scanning, so the last matching index wins.
        // For [A, B, C] and B it returns 1; an equal but distinct object returns -1, as does an
        // empty list.
        int position = -1;
        for (int i = 0; i < mMoreCategories.size(); i++) {
            if (mMoreCategories.get(i) == newsChannel) {
                position = i;
            }

        }
        return position;
    }

    @Override
    public int getPositionInUserChannel(NewsChannel newsChannel) {
        int position = -1;
        // Same reference scan over the user list, returning -1 when the channel is absent.
        for (int i = 0; i < mUserCategories.size(); i++) {
            if (mUserCategories.get(i) == newsChannel) {
                position = i;
            }

        }
        return position;
    }
}
