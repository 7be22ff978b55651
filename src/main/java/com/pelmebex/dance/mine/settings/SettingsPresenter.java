/*
 * Runs the settings screen's two asynchronous tasks: logout through the user repository and the
 * cache-size query through the system repository. Results go back to the view. Each subscription
 * is handed to the base presenter's mRxManager as soon as it starts.
 */
package com.pelmebex.dance.mine.settings;

import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.remote.SystemRepository;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.DataCleanManager;

import io.reactivex.disposables.Disposable;

/**
 * 设置页面
 */

public class SettingsPresenter extends AbstractBasePresenter<SettingsContract.View> implements SettingsContract.Presenter {
    /**
     * Each presenter gets a new user repository from the factory, while the system repository is
     * the shared instance from getInstance.
     */
    IUserRepository mUserRepository = UserRepositoryFactory.newInstance();
    SystemRepository mSystemRepository = SystemRepository.getInstance();
    @Override
    public void logout() {
        mUserRepository.logout(new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean baseBean) {
                // The local user is reset before the view is told to close, so the screens that
                // follow see a logged-out state.
                UserManager.getInstance().resetUser();
                mView.logoutSuccess();
            }

            @Override
            public void onError(String error) {
                // On failure only a message is shown and the local user is left as it was, so the
                // app stays logged in.
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                // The loading view shows when the request subscribes and is hidden again in
                // onFinish.
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }

        });
    }

    @Override
    public void getCacheSize() {
        mSystemRepository.getCacheSize(new RxObserver<String>() {
            @Override
            protected void onSuccess(String cacheSize) {
                mView.showCacheSize(cacheSize);
            }

            @Override
            public void onError(String error) {
                // On failure the label shows the formatted size of zero instead of staying blank.
                mView.showCacheSize(DataCleanManager.getFormatSize(0));
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }
}
