/*
 * Collects RxJava disposables so they can all be ended together. After dispose, the field is null
 * and add ends any new disposable at once.
 */
package com.dalletia.dance.touristmode.brisafen.support.rxjava;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxManager {

    private CompositeDisposable mCompositeDisposable;

    public RxManager() {
        mCompositeDisposable = new CompositeDisposable();
    }

    public void add(Disposable disposable) {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        } else {
            // Already disposed: a late subscription is ended at once.
            disposable.dispose();
        }
    }

    /**
     * Call this once per instance; it nulls the field, so a second call has no composite left to
     * dispose.
     */
    public void dispose() {
        mCompositeDisposable.dispose();
        mCompositeDisposable = null;
    }

}
