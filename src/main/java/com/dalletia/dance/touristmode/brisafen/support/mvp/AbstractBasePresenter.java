/*
 * Base presenter that holds a view and an RxManager for the span between onCreate and onDestroy;
 * onCreate must run first, because onDestroy disposes the RxManager that onCreate creates.
 */
package com.dalletia.dance.touristmode.brisafen.support.mvp;

import com.dalletia.dance.touristmode.brisafen.support.rxjava.RxManager;

public abstract class AbstractBasePresenter<V extends BaseView> {

    protected V mView;

    protected RxManager mRxManager;

    private void attachView(V baseView) {
        this.mView = baseView;
    }

    private void detachView() {
        this.mView = null;
    }


    public void onCreate(V baseView) {
        mRxManager = new RxManager();
        attachView(baseView);
    }

    /**
     * Disposing first ends pending subscriptions, so none of them should reach the view after it
     * is cleared.
     */
    public void onDestroy() {
        mRxManager.dispose();
        detachView();
    }
}
