/*
 * Declares the two sides of the login screen: the presenter sends countdown and success callbacks
 * to View, and the screen sends code and login requests to Presenter.
 */
package com.pelmebex.dance.mine.login;

import com.brisafen.support.mvp.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        void onCaptchaCountDownFinished();

        void onCaptchaCountDownTick(long second);

        void onLoginSuccess();
    }

    interface Presenter {
        void requestGetCaptcha(String phoneNum);

        void login(String phoneNum, String verifyCode);
    }
}
