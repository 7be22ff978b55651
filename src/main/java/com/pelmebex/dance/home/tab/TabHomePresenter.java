/*
 * Drives the home tab's startup checks and channel loading. fetchHomeVideoList asks the remote
 * news repository for public channels and passes them to the view, or shows the error text if the
 * request fails. checkUpdate leads into checkSportRemind: the reminder is checked at once when the
 * update dialog is switched off, when the response asks for no update, or when the request fails.
 * Otherwise the reminder check waits for the view's dialog to be dismissed. Each subscription's
 * Disposable is handed to mRxManager.
 */
package com.pelmebex.dance.home.tab;

import android.text.TextUtils;

import com.pelmebex.dance.mine.data.bean.CheckUpdateBean;
import com.pelmebex.dance.mine.data.remote.SystemRepository;
import com.pelmebex.dance.model.local.CheckUpdateRepository;
import com.pelmebex.dance.model.local.SportReminderRepository;
import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.pelmebex.dance.news.data.factory.NewsRepositoryFactory;
import com.pelmebex.dance.news.data.template.INewsRepository;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class TabHomePresenter extends AbstractBasePresenter<TabHomeContract.View> implements TabHomeContract.Presenter {

    private INewsRepository mNewsRepository;
    private SystemRepository mSystemRepository;

    public TabHomePresenter() {
        mNewsRepository = NewsRepositoryFactory.getRemoteInstance();
        mSystemRepository = SystemRepository.getInstance();
    }


    @Override
    public void fetchHomeVideoList() {
        mNewsRepository.loadPublicNewsChannels("1", new RxObserver<List<NewsChannel>>() {
            @Override
            protected void onSuccess(List<NewsChannel> channels) {
                mView.showVideoList(channels);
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
    public void checkUpdate() {
        // When the local flag says not to show the update dialog, no request is made and control
        // goes straight to the reminder check.
        if (!CheckUpdateRepository.isShowUpdateDialog()) {
            checkSportRemind();
            return;
        }
        mSystemRepository.checkUpdate()
                .subscribe(new RxObserver<CheckUpdateBean>() {
                    @Override
                    protected void onSuccess(CheckUpdateBean data) {
                        // The dialog appears only when needUpdate is exactly "1" and an APK URL is
                        // present. The reminder then waits for the dialog's dismissal; without a
                        // dialog it is checked at once.
                        if ("1".equals(data.getNeedUpdate())) {
                            if (!TextUtils.isEmpty(data.getApkUrl())) {
                                mView.showUpdateDialog(data.getMessage(), data.getApkUrl());
                                return;
                            }
                        }
                        // For example, needUpdate "0", or "1" with an empty URL, both end up here.
                        checkSportRemind();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A failed update request does not hold back the reminder.
                        checkSportRemind();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }


    @Override
    public void checkSportRemind() {
        // The reminder needs both the local flag and a logged-in user; if either is missing,
        // nothing is shown.
        if (!SportReminderRepository.isShowReminderDialog()) {
            return;
        }
        if (UserManager.getInstance().isLogin()) {
            mView.showSportReminderDialog();
        }

    }
}
