/*
 * Retrofit GET declarations for the AnHu config and open status. Each takes its query from a map
 * and returns a BaseResponse, and its absolute URL in the annotation replaces the service's base
 * URL.
 */
package com.pelmebex.dance.support.anhu;

import com.pelmebex.dance.support.anhu.bean.AnHuOpenStatusBean;
import com.pelmebex.dance.support.anhu.bean.GetAnHuConfigBean;
import com.brisafen.support.net.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface AnHuApi {

    String TEST_URL = "http://192.168.3.151:9099";
    String URL = "http://ab.app.example";

    /**
     * 获取安乎支持
     */
    @GET(URL + "/pub/deep/call/app/id")
    Observable<BaseResponse<GetAnHuConfigBean>> getAnhuConfig(@QueryMap Map<String, String> params);

    /**
     * 获取安乎是否开启唤醒
     */
    @GET(URL + "/pub/deep/call/status")
    Observable<BaseResponse<AnHuOpenStatusBean>> getAnhuOpenStatus(@QueryMap Map<String, String> params);
}
