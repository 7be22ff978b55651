/*
 * Retrofit endpoint that posts the login session as a form field and returns temporary OSS
 * credentials; OssRepository.requestAliyunAuth calls it on an io thread.
 */
package com.brisafen.support.net.oss.api;

import com.brisafen.support.net.oss.bean.OssAuthBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OssService {

    /**
     * 获取阿里云授权
     *
     * @param session 用户登录信息标识
     */
    @FormUrlEncoded
    @POST("api/oss/auth")
    Observable<OssAuthBean> getAliyunImageAuth(@Field("session") String session);
}
