/*
 * Adapts an RxJava Observer for one request: each emitted item goes to onSuccess, and every
 * failure becomes a text passed to onError(String). Completion is ignored, and subclasses still
 * supply onSubscribe.
 */
package com.dalletia.dance.touristmode.brisafen.support.rxjava;

import com.dalletia.dance.touristmode.brisafen.support.net.RequestException;

import java.io.IOException;

import io.reactivex.Observer;

/**
 * Observer of one request: onSuccess gets the data, onError a message to show.
 */
public abstract class RxObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String message;
        // A RequestException keeps its own message; an IOException gets a fixed network-failure
        // text and anything else a fixed data-error text.
        if (e instanceof RequestException) {
            message = e.getMessage();
        } else if (e instanceof IOException) {
            message = "网络连接失败，请稍后重试";
        } else {
            message = "数据异常，请稍后重试";
        }
        onError(message);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    public abstract void onError(String message);
}
