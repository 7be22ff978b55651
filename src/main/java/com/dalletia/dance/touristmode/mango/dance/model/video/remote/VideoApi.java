/*
 * Retrofit endpoint declarations for the teaching-video service; paths are relative to the base
 * URL set up in RetrofitApi, and each response arrives wrapped in BaseResponse.
 */
package com.dalletia.dance.touristmode.mango.dance.model.video.remote;

import com.dalletia.dance.touristmode.mango.dance.model.video.bean.TeachVideoBean;
import com.dalletia.dance.touristmode.brisafen.support.net.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface VideoApi {

    /**
     * 上传图片
     */

    @Multipart
    @POST("pub/upload/picture/cover")
    Observable<BaseResponse<String>> postImag(@Part("videoId") int videoId,
                                              @Part MultipartBody.Part picture);


    /**
     * Page number and page size go out as the query parameters page and size.
     */
    @GET("pub/dance/course")
    Observable<BaseResponse<List<TeachVideoBean>>> getTeachVideoList(@Query("page") int page, @Query("size") int pageSize);
}
