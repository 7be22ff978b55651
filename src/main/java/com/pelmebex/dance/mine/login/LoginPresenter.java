/*
 * Drives the login flow: code requests, and login or phone binding, go through the user
 * repository. A CountDownTimer is rebuilt from an expiration time stored in Config, so a countdown
 * started earlier can resume when the screen opens again. Requesting a code rebuilds and starts
 * the timer, then stores a new expiration. On success the user data in UserManager is updated, the
 * view is notified and a LoginSuccessEvent is posted. Subscriptions are added to mRxManager.
 */
package com.pelmebex.dance.mine.login;

import android.os.CountDownTimer;

import com.pelmebex.dance.mine.data.bean.LoginBean;
import com.pelmebex.dance.mine.data.bean.User;
import com.pelmebex.dance.mine.data.factory.UserRepositoryFactory;
import com.pelmebex.dance.mine.data.template.IUserRepository;
import com.pelmebex.dance.support.Config;
import com.pelmebex.dance.support.event.LoginSuccessEvent;
import com.pelmebex.dance.support.manager.UserManager;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.net.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends AbstractBasePresenter<LoginContract.View> implements LoginContract.Presenter {
    private IUserRepository mRemoteRepository;
    /**
     * Replaced with a new instance each time a code is requested; onDestroy cancels whichever
     * instance is current.
     */
    private CountDownTimer mTimer;

    public LoginPresenter() {
        mRemoteRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void onCreate(LoginContract.View view) {
        super.onCreate(view);
        // Resumes a countdown left over from an earlier code request, if one is still within its
        // window.
        initCaptchaCountDown();
    }

    private void initCaptchaCountDown() {
        //计算合适的倒计时剩余时间
        long originalMillis = Config.getCaptchaCountDownTimeRemaining(Config.getLoginCaptchaCountDownExpirationTime());
        // Ticks every 1000 ms; onTick receives the milliseconds still left.
        mTimer = new CountDownTimer(originalMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left is reported as 59 seconds.
                mView.onCaptchaCountDownTick(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                mView.onCaptchaCountDownFinished();
            }
        };
        // A remaining time equal to or above the default duration means no countdown is active.
        // Example: with 42,000 ms remaining and a larger default, the timer starts and the button
        // shows 42 and below.
        if (originalMillis < Config.DEFAULT_COUNT_DOWN_DURATION) {
            mTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a presenter destroyed before onCreate built a timer.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The timer is built from the stored expiration before the new one is written, so its length
     * is what Config returns for the previous expiration. The new expiration is then saved as the
     * current time plus the default duration.
     */
    private void startCaptchaCountDown() {
        initCaptchaCountDown();
        mTimer.start();
        Config.setLoginCaptchaCountDownExpirationTime(System.currentTimeMillis() + Config.DEFAULT_COUNT_DOWN_DURATION);
    }

    @Override
    public void requestGetCaptcha(String phoneNum) {
        // The countdown starts before the request is sent and keeps running if it fails; the error
        // only shows a message.
        startCaptchaCountDown();
        mRemoteRepository.requestGetCaptcha(phoneNum, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean obj) {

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
    public void login(final String phoneNum, String verifyCode) {
        User user = UserManager.getInstance().getUser();
        //已登录但未绑定手机号码时，走绑定手机号码接口
        if (EmptyUtils.isNotEmpty(user.getSession())
                && EmptyUtils.isEmpty(user.getPhone())) {
            // This branch shows no loading dialog, unlike the full login below.
            mRemoteRepository.bindMobile(phoneNum, verifyCode)
                    .subscribe(new RxObserver<EmptyBean>() {
                        @Override
                        protected void onSuccess(EmptyBean obj) {
                            // Only the phone is updated; the existing session stays in
                            // UserManager.
                            UserManager.getInstance().updatePhone(phoneNum);
                            mView.onLoginSuccess();
                            EventBus.getDefault().post(new LoginSuccessEvent());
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
            return;
        } else {
            mRemoteRepository.login(phoneNum, verifyCode)
                    .subscribe(new RxObserver<LoginBean>() {
                        @Override
                        public void onError(String error) {
                            mView.showMessage(error);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            mRxManager.add(d);
                            // The loading dialog appears once the request is subscribed and is
                            // dismissed in onFinish.
                            mView.showLoadingView();
                        }

                        @Override
                        protected void onSuccess(LoginBean bean) {
                            // Session, mobile and user are stored together before the view
                            // finishes, so listeners of the event see the logged-in state.
                            UserManager.getInstance().loginSuccess(bean.getSession(), bean.getMobile(), bean.getUser());
                            mView.onLoginSuccess();
                            // Posted after onLoginSuccess, which finishes the activity; the event
                            // still goes out because it is the next statement in this callback.
                            EventBus.getDefault().post(new LoginSuccessEvent());
                        }

                        @Override
                        public void onFinish() {
                            mView.dismissLoadingView();
                        }
                    });
        }
    }
}
