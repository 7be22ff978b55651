package com.brisafen.support.rxjava;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @Desc: 统一管理 Disposable，便于一次性释放
 */
public class RxManager {

    private CompositeDisposable mCompositeDisposable;

    public RxManager() {
        this.mCompositeDisposable = new CompositeDisposable();
    }

    public void add(Disposable disposable) {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        } else {
            disposable.dispose();
        }
    }

    /**
     * After this the container is dropped, so later add calls dispose what they are given rather
     * than queue it.
     */
    public void dispose() {
        mCompositeDisposable.dispose();
        mCompositeDisposable = null;
    }
}
