/*
 * Reports an uploaded image's id, with optional size and dimensions, to the server as a form POST.
 * The static methods build the field map, get a service from the shared RetrofitApi, pass the
 * response through RxHelper.handleResult and subscribe the caller's observer.
 */
package com.brisafen.support.net;

import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 上传图片信息到服务器接口
 *
 */

public class ImageApi {


    public static  void uploadImageInfo( String imageId, RxObserver<EmptyBean> observer){
        // Passing zeros leaves size, width and height out of the request, since only positive
        // values are sent.
        uploadImageInfo(imageId, 0, 0, 0, observer);
    }

    public static void uploadImageInfo(String imageId, long size, int width, int height, RxObserver<EmptyBean> observer) {
        Map<String, String> params = new HashMap<>(4);
        params.put("imageid", imageId);
        // Non-positive values are omitted; for example size 2048, width 0 and height 600 send
        // imageid, size=2048 and height=600.
        if (size > 0) {
            params.put("size", String.valueOf(size));
        }
        if (width > 0) {
            params.put("width", String.valueOf(width));
        }
        if (height > 0) {
            params.put("height", String.valueOf(height));
        }
        RetrofitApi.getServiceApi(ImageService.class)
                .uploadImageInfo(params)
                .compose(RxHelper.<EmptyBean>handleResult(EmptyBean.class))
                .subscribe(observer);
    }

    public interface ImageService {

        @FormUrlEncoded
        @POST("upload/image/info")
        Observable<BaseResponse<EmptyBean>> uploadImageInfo(@FieldMap Map<String, String> map);

        /**
         * 获取阿里云相关配置
         */
        @FormUrlEncoded
        @POST("api/oss/auth")
        Observable<ImageAuthBean> getAliyunImageAuth(@Field("session") String session);
    }
}
