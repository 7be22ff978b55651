/*
 * Turns the end of a request into callbacks. A server-side RequestException keeps its own text,
 * network and HTTP failures share one connection message, and anything else gets a generic data
 * message.
 */
package com.brisafen.support.rxjava;

import com.brisafen.support.net.RequestException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;

import io.reactivex.Observer;

/**
 * Observer of one request: onSuccess gets the data, onError a message to show, and onFinish runs
 * after either end.
 */
public abstract class RxObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        // Each emitted item goes to onSuccess, so a stream that emits several items calls it
        // several times.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String message;
        if (e instanceof RequestException) {
            message = e.getMessage();
        } else if (e instanceof IOException || e instanceof HttpException) {
            message = "网络连接失败，请稍后重试";
        } else {
            message = "数据异常，请稍后重试";
        }
        onError(message);
        // Rx ends a stream with either onError or onComplete, never both, so onFinish runs once
        // per request.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    protected abstract void onSuccess(T t);

    public abstract void onError(String message);

    public void onFinish() {
    }
}
