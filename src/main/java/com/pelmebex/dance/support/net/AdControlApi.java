/*
 * Declares the ad-control experiment lookup as an RxJava request, with each input sent as its own
 * query parameter, plus two request-mode labels and a timeout value.
 */
package com.pelmebex.dance.support.net;

import com.pelmebex.dance.support.adcontrol.AdControlBean;
import com.brisafen.support.net.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AdControlApi {
    String REQUEST_BANNER = "REQUEST_BANNER";
    String REQUEST_ALL = "REQUEST_ALL";
    long ADCONTROL_TIMEOUT = 5000;

    /**
     * The leading-slash path resolves against the client's base URL, and Retrofit leaves out of
     * the query any parameter whose argument is null.
     */
    @GET("/pub/experiment/version/v2")
    Observable<BaseResponse<AdControlBean>> getAdControlConfig(@Query("value") String data, @Query("experimentTag") String experimentTag, @Query("app") String app, @Query("version") String version, @Query("sys") String sys, @Query("machine") String machine);
}
