/*
 * Drives the profile tab. It loads user info when the user is logged in, shows the not-logged-in
 * view otherwise, and submits check-ins. The presenter stays registered on the default EventBus
 * between onCreate and onDestroy. During that time, login, logout and user-info update events each
 * rerun requestUserInfo, so the tab follows account changes made on other screens. Every request's
 * subscription is added to mRxManager.
 */
package com.pelmebex.dance.mine.tab;

import com.pelmebex.dance.mine.data.bean.MoreUserInfo;
import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.pelmebex.dance.support.event.LoginSuccessEvent;
import com.pelmebex.dance.support.event.LogoutEvent;
import com.pelmebex.dance.support.event.UpdateUserInfoEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinePresenter extends AbstractBasePresenter<MineContract.View> implements MineContract.Presenter {
    private IUserRepository mUserRepository = UserRepositoryFactory.newInstance();

    @Override
    public void onCreate(MineContract.View view) {
        super.onCreate(view);
        // Event handlers call requestUserInfo, which uses mView, so registration follows
        // super.onCreate.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Without this the default bus keeps a reference to the presenter and keeps delivering
        // events after the screen is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 签到
     */
    @Override
    public void checkIn() {
        mUserRepository.checkIn(new RxObserver<Integer>() {
            @Override
            protected void onSuccess(Integer time) {
                mView.checkInSuccess();
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void requestUserInfo() {
        // The login check is local, so no request is made for a logged-out user.
        if (!UserManager.getInstance().isLogin()) {
            mView.showNotLoginView();
            return;
        }
        mUserRepository.getUserInfo(new RxObserver<MoreUserInfo>() {
            @Override
            protected void onSuccess(MoreUserInfo info) {
                mView.showUserInfo(info);
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * MAIN delivery means these handlers, and the view updates they trigger, run on the main
     * thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        // Each handler reuses requestUserInfo, whose login check decides between the not-logged-in
        // view and a fresh fetch.
        requestUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        requestUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateUserInfoEvent event) {
        // The profile is fetched again from the repository; the event's contents are not read.
        requestUserInfo();
    }
}
