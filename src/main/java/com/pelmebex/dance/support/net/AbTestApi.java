/*
 * Declares the tab experiment configuration request against a fixed experiments host, both as a
 * Retrofit Call to execute directly and as an RxJava Observable.
 */
package com.pelmebex.dance.support.net;

import com.pelmebex.dance.abtest.tab.data.bean.TabAbTestBean;
import com.brisafen.support.net.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AbTestApi {
    String AB_TEST_URL = "http://experiments.example";

    /**
     * Tab ab test
     **/
    @GET(AB_TEST_URL + "/pub/experiments/versions")
    Call<BaseResponse<TabAbTestBean>> getTabAbTestConfigCall();

    @GET(AB_TEST_URL + "/pub/experiments/versions")
    Observable<BaseResponse<TabAbTestBean>> getTabAbTestConfig();
}
