/*
 * Singleton that turns SportApi Retrofit calls into observables of unwrapped data. Each call
 * fetches the service from RetrofitApi and passes the response through RxHelper.handleResult, with
 * null for the record list and SportRecordSuccessBean.class for the write.
 */
package com.pelmebex.dance.model.sport;

import com.pelmebex.dance.model.sport.bean.SportRecordBean;
import com.pelmebex.dance.model.sport.bean.SportRecordSuccessBean;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;

import io.reactivex.Observable;

import java.util.List;

public class SportRepository implements SportDataSource {

    /**
     * The JVM initializes the holder class only on first access and does so thread-safely, so
     * INSTANCE is created lazily without explicit locking.
     */
    private static class Holder {
        private static final SportRepository INSTANCE = new SportRepository();
    }

    public static SportRepository getInstance() {
        return SportRepository.Holder.INSTANCE;
    }

    private SportRepository() {
    }

    @Override
    public Observable<List<SportRecordBean>> getSportRecord(int day) {
        return RetrofitApi.getServiceApi(SportApi.class).getSportRecord(day).compose(RxHelper.handleResult(null));
    }

    @Override
    public Observable<SportRecordSuccessBean> writeSportRecord(long times) {
        return RetrofitApi.getServiceApi(SportApi.class).writeSportRecord(times).compose(RxHelper.handleResult(SportRecordSuccessBean.class));
    }
}
