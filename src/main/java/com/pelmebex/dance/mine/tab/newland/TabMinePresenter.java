/*
 * Drives the mine tab's view: it loads the cache size and, when a user is logged in, that user's
 * profile, and passes the results to the view. The constructor gets both repositories; onCreate
 * attaches the view and registers with the default EventBus, and onDestroy unregisters before the
 * base teardown. Login, logout and the two profile-update events all rerun requestUserInfo on the
 * main thread, while the cache-cleared event goes straight to the view.
 */
package com.pelmebex.dance.mine.tab.newland;

import com.pelmebex.dance.mine.data.bean.MoreUserInfo;
import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.remote.SystemRepository;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.pelmebex.dance.support.event.ClearCacheEvent;
import com.pelmebex.dance.support.event.LoginSuccessEvent;
import com.pelmebex.dance.support.event.LogoutEvent;
import com.pelmebex.dance.support.event.UpdateMineInfoEvent;
import com.pelmebex.dance.support.event.UpdateUserInfoEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.DataCleanManager;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMinePresenter extends AbstractBasePresenter<TabMineContract.View> implements TabMineContract.Presenter {

    private SystemRepository mSystemRepository;
    private IUserRepository mUserRepository;

    public TabMinePresenter() {
        mSystemRepository = SystemRepository.getInstance();
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void onCreate(TabMineContract.View view) {
        super.onCreate(view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops the event handlers, which all call mView, from running during
        // or after the base class's teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void getTotalCache() {
        mSystemRepository.getCacheSize(new RxObserver<String>() {
            @Override
            protected void onSuccess(String data) {
                mView.showCacheSize(data);
            }

            @Override
            public void onError(String msg) {
                // A failed size query still shows a value: the formatted size of zero, so the old
                // text is not left on screen.
                mView.showCacheSize(DataCleanManager.getFormatSize(0.0));
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Each request's Disposable goes to the base presenter's mRxManager, the same
                // collection requestUserInfo uses.
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void requestUserInfo() {
        // When nobody is logged in, nothing is requested and the view shows its logged-out state.
        if (UserManager.getInstance().isLogin()) {
            mUserRepository.getUserInfo(new RxObserver<MoreUserInfo>() {
                @Override
                protected void onSuccess(MoreUserInfo data) {
                    mView.showUserInfo(data);
                }

                @Override
                public void onError(String msg) {
                    // A failed profile load only shows the error message and leaves the view's
                    // current user info in place.
                    mView.showMessage(msg);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    mRxManager.add(d);
                }
            });
        } else {
            mView.showNotLoginView();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // requestUserInfo's login check decides the view: with the login state cleared it shows
        // the logged-out view.
        requestUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateMineInfoEvent event) {
        requestUserInfo();
    }

    /**
     * 缓存清除事件
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearCacheEvent(ClearCacheEvent event) {
        // Only forwards to the view; the presenter does not query the cache size again here.
        mView.clearCache();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        requestUserInfo();
    }

    /**
     * EventBus picks handlers by parameter type, so this overload and the UpdateMineInfoEvent one
     * are both registered, and each triggers a fresh profile load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateUserInfoEvent event) {
        requestUserInfo();
    }

}
