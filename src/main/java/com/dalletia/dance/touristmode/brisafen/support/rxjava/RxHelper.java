package com.dalletia.dance.touristmode.brisafen.support.rxjava;

import com.dalletia.dance.touristmode.brisafen.support.net.BaseResponse;
import com.dalletia.dance.touristmode.brisafen.support.net.RequestException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    /**
     * Unwraps a BaseResponse: code "0" emits its data (a new instance of clazz when data is null,
     * nothing when clazz is null too), any other code fails with the server's msg. The request runs
     * on io, the results arrive on the main thread.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult(final Class<T> clazz) {
        return new ObservableTransformer<BaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
                return upstream.flatMap(new Function<BaseResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseResponse<T> response) throws Exception {
                        if (!"0".equals(response.getCode())) {
                            return Observable.error(new RequestException(response.getMsg()));
                        }
                        if (response.getData() != null) {
                            return Observable.just(response.getData());
                        }
                        if (clazz == null) {
                            return Observable.empty();
                        }
                        if (clazz == Boolean.class) {
                            return Observable.just(clazz.cast(Boolean.FALSE));
                        }
                        return Observable.just(clazz.newInstance());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
