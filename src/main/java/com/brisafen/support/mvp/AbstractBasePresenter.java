/*
 * Holds the attached view and an RxManager between onCreate and onDestroy. Calling onDestroy
 * before onCreate would dereference a null mRxManager.
 */
package com.brisafen.support.mvp;

import com.brisafen.support.rxjava.RxManager;

/**
 * MVP模式，Presenter基类
 */

public abstract class AbstractBasePresenter<V extends BaseView> {
    protected V mView;

    protected RxManager mRxManager;

    private void attachView(V view) {
        mView = view;
    }

    private void detachView() {
        mView = null;
    }

    public void onCreate(V view) {
        mRxManager = new RxManager();
        attachView(view);
    }

    public void onDestroy() {
        mRxManager.dispose();
        detachView();
    }
}
