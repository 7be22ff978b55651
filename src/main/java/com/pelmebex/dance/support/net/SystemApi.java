/*
 * Declares app-level endpoints as RxJava Observables: remote configuration, an update check for a
 * version string, and push token upload.
 */
package com.pelmebex.dance.support.net;

import com.pelmebex.dance.mine.data.bean.AppConfigBean;
import com.pelmebex.dance.mine.data.bean.CheckUpdateBean;
import com.brisafen.support.net.BaseResponse;
import com.brisafen.support.net.EmptyBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SystemApi {
    @GET("/pub/app/config")
    Observable<BaseResponse<AppConfigBean>> getSystemConfig();

    /**
     * The version is sent as query parameter v, and a null version leaves the parameter out.
     */
    @GET("/pub/a/c")
    Observable<BaseResponse<CheckUpdateBean>> checkUpdate(@Query("v") String version);


    /**
     * 上传推送 token
     */
    @GET("/usr/up/pid")
    Observable<BaseResponse<EmptyBean>> uploadPushToken(@Query("pid") String pid);

}
