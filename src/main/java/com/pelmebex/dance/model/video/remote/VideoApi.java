/*
 * Declares the Retrofit endpoints for video feeds, channels, dance courses, collections, watch
 * records, full-screen articles and cover image uploads. Retrofit builds each request from the
 * annotations: form fields, query parameters, multipart parts or a body. Each call returns an
 * RxJava Observable of a BaseResponse that wraps the payload. Paths with a leading slash resolve
 * from the host root, while paths without one resolve against the base URL's path. The PLATFORM_
 * constants are the values sent in the "pt" field.
 */
package com.pelmebex.dance.model.video.remote;

import com.pelmebex.dance.model.video.bean.ChannelBean;
import com.pelmebex.dance.model.video.bean.FullScreenVideoBean;
import com.pelmebex.dance.model.video.bean.HistoryBean;
import com.pelmebex.dance.model.video.bean.TeachVideoBean;
import com.pelmebex.dance.model.video.bean.VideoBean;
import com.brisafen.support.net.BaseResponse;
import com.brisafen.support.net.EmptyBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface VideoApi {

    /**
     * PLATFORM_QINGMANG and PLATFORM_GONGKAIKE share the value 0, so a pt of 0 cannot tell them
     * apart.
     */
    int PLATFORM_QINGMANG = 0;

    /**
     * 公开课 0
     */
    int PLATFORM_GONGKAIKE = 0;

    /**
     * 好兔 1
     */
    int PLATFORM_HAOTU = 1;

    int PLATFORM_SELF = 2;

    /**
     * 推荐视频列表
     */
    @FormUrlEncoded
    @POST("pub/ht/video/feed/v3")
    Observable<BaseResponse<List<VideoBean>>> getVideoList(@Field("channel_id") String channelId
            , @Field("load_type") int loadType);

    /**
     * Takes no parameters, so the POST carries no form fields.
     */
    @POST("pub/ht/video/getchannel")
    Observable<BaseResponse<List<ChannelBean>>> getChannelList();

    /**
     * The v2 and v3 channel lookups are GET requests from the host root, unlike the relative POST
     * path of getChannelList.
     */
    @GET("/pub/ht/video/getchannel/v2")
    Observable<BaseResponse<List<ChannelBean>>> getChannelListV2();

    @GET("/pub/ht/video/getchannel/v3")
    Observable<BaseResponse<List<ChannelBean>>> getChannelListV3();

    /**
     * 相关视频
     */
    @FormUrlEncoded
    @POST("/pub/ht/video/relation")
    Observable<BaseResponse<List<VideoBean>>> getRelatedVideoList(@Field("id") String videoId);

    /**
     * 推荐视频
     */
    @FormUrlEncoded
    @POST("/pub/ht/video/detailfeed")
    Observable<BaseResponse<List<VideoBean>>> getRecommendVideoList(@Field("id") String videoId
            , @Field("pg") int page);

    /**
     * All ids travel in a single "ids" form field.
     */
    @FormUrlEncoded
    @POST("/pub/ht/video/getvideos")
    Observable<BaseResponse<List<VideoBean>>> getBatchVideoList(@Field("ids") String ids);

    /**
     * Sends a caller-built list of parts to a relative path that has no "pub/" prefix, unlike
     * postImag.
     */
    @Multipart
    @POST("upload/picture/cover")
    Observable<BaseResponse<String>> postImag1(@Part List<MultipartBody.Part> file);

    /**
     * The int video id is converted into its own part named "videoId", next to the file part.
     */
    @Multipart
    @POST("pub/upload/picture/cover")
    Observable<BaseResponse<String>> postImag(@Part("videoId") int id, @Part MultipartBody.Part file);


    /**
     * Returns a single VideoBean, not a list like the other video endpoints.
     */
    @FormUrlEncoded
    @POST("/pub/ht/video/detail")
    Observable<BaseResponse<VideoBean>> getVideoDetail(@Field("id") String id);


    /**
     * pub/dance/course
     */
    @GET("pub/dance/course")
    Observable<BaseResponse<List<TeachVideoBean>>> getTeachVideoList(@Query("page") int page, @Query("size") int size);

    /**
     * 教程—热门榜单
     */
    @GET("pub/dance/hot/list")
    Observable<BaseResponse<List<TeachVideoBean>>> getHotRankVideoList();

    /**
     * 教程—猜你喜欢
     */
    @GET("pub/dance/guess/you/like")
    Observable<BaseResponse<List<TeachVideoBean>>> getRecommendTeachVideoList(@Query("size") int size, @Query("page") int page);

    /**
     * The whole HistoryBean list is serialized as the request body by the configured converter,
     * rather than sent as form fields.
     */
    @POST("pub/video/details")
    Observable<BaseResponse<List<TeachVideoBean>>> getHistoryVideoList(@Body List<HistoryBean> params);

    /**
     * collectVideo, unCollectVideo and checkVideoIsCollected share the articleId, articleType and
     * pt fields. pt takes one of the PLATFORM_ values.
     */
    @FormUrlEncoded
    @POST("/usr/article/collection/add/v2")
    Observable<BaseResponse<EmptyBean>> collectVideo(@Field("articleId") String articleId
            , @Field("articleType") int articleType, @Field("pt") int platform);

    @FormUrlEncoded
    @POST("/usr/article/collection/del/v2")
    Observable<BaseResponse<EmptyBean>> unCollectVideo(@Field("articleId") String articleId
            , @Field("articleType") int articleType, @Field("pt") int platform);

    /**
     * The answer arrives as a Boolean payload inside BaseResponse.
     */
    @FormUrlEncoded
    @POST("/usr/article/collection/ch/v2")
    Observable<BaseResponse<Boolean>> checkVideoIsCollected(@Field("articleId") String videoId
            , @Field("articleType") int articleType, @Field("pt") int platform);

    /**
     * Paged through the page and pageNum fields and filtered by articleType.
     */
    @FormUrlEncoded
    @POST("/usr/article/collection/list/v3")
    Observable<BaseResponse<List<VideoBean>>> getCollectedVideoList(@Field("page") int page
            , @Field("pageNum") int pageNum, @Field("articleType") int articleType);

    /**
     * type is sent as a String field here, while VideoDataSource.uploadWatchRecord takes an int.
     */
    @FormUrlEncoded
    @POST("/pub/article/watch/add")
    Observable<BaseResponse<EmptyBean>> uploadWatchRecord(@Field("articleId") String articleId,
                                                          @Field("type") String type,
                                                          @Field("pt") int platform);

    /**
     * 获取文章详情
     */
    @GET("/pub/article/detail/v2")
    Observable<BaseResponse<FullScreenVideoBean>> getFullScreenVideoDetail(@Query("articleId") String articleId);


    /**
     * 获取全屏视频列表
     */
    @GET("/pub/article/category/fetch/v2")
    Observable<BaseResponse<List<FullScreenVideoBean>>> getFullScreenVideoList(@Query("categoryId") String categoryId
            , @Query("page") int page, @Query("num") int num);

    /**
     * 获取下一批量全屏视频数据
     */
    @GET("/pub/article/category/fetch/next")
    Observable<BaseResponse<List<FullScreenVideoBean>>> getNextFullScreenVideoList(@Query("categoryId") String categoryId
            , @Query("articleId") String articleId, @Query("nt") String nt, @Query("num") int num);


    /**
     * Course detail lookup by videoId plus a source query value, on a relative path.
     */
    @GET("pub/dance/course/detail")
    Observable<BaseResponse<TeachVideoBean>> getNewVideoDetail(@Query("videoId") String videoId
            , @Query("source") String source);

}
