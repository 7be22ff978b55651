/*
 * Declares the news feature's endpoints as RxJava Observables of BaseResponse. They cover channel
 * listing and editing, paged article and video feeds, recommendations, article detail, favourites,
 * likes, watch and read reports, and per-user article status. Paged lists take the lastId of the
 * previous page together with pageNum. Calls that change state post form-encoded fields and return
 * EmptyBean.
 */
package com.pelmebex.dance.support.net;

import com.pelmebex.dance.news.data.bean.ArticleStatusBean;
import com.pelmebex.dance.news.data.bean.CollectNewsBean;
import com.pelmebex.dance.news.data.bean.NewsChannel;
import com.pelmebex.dance.news.data.bean.NewsDetailBean;
import com.pelmebex.dance.news.data.bean.NewsListBean;
import com.pelmebex.dance.news.data.bean.NewsTitleTypeBean;
import com.brisafen.support.net.BaseResponse;
import com.brisafen.support.net.EmptyBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewsApi {
    /**
     * 登录态,获取可用频道
     */
    @GET("/usr/articleCategory/manger/all")
    Observable<BaseResponse<NewsTitleTypeBean>> loadNewsChannelsWhenLogin();

    /**
     * 游客态,获取所有频道,
     */
    @GET("/pub/articleCategory/available/all")
    Observable<BaseResponse<List<NewsChannel>>> loadPublicNewsChannels(@Query("type") String type);

    /**
     * 增加新闻频道
     */
    @FormUrlEncoded
    @POST("/usr/category/add")
    Observable<BaseResponse<EmptyBean>> addNewsChannel(@Field("categoryId") String categoryId);

    /**
     * 删除新闻频道
     */
    @FormUrlEncoded
    @POST("/usr/category/delete")
    Observable<BaseResponse<EmptyBean>> deleteNewsChannel(@Field("categoryId") String categoryId);

    /**
     * 获取频道的新闻列表
     */
    @GET("/pub/article/category/fetch")
    Observable<BaseResponse<List<NewsListBean>>> getNewsLists(@Query("categoryId") String categoryId, @Query("lastId") String lastId, @Query("pageNum") int pageNum);

    /**
     * 获取视频列表
     */
    @GET("/pub/article/category/video/fetch")
    Observable<BaseResponse<List<NewsListBean>>> getVideoLists(@Query("lastId") String lastId, @Query("pageNum") int pageNum);

    /**
     * 获取推荐列表
     */
    @GET("/pub/article/recommend")
    Observable<BaseResponse<List<NewsListBean>>> getNewsRecommendList(@Query("articleId") String articleId);


    /**
     * 获取新闻详情
     */
    @GET("/pub/article/detail")
    Observable<BaseResponse<List<NewsDetailBean>>> getNewsDetail(@Query("articleId") String articleId, @Query("categoryId") String categoryId);

    /**
     * 获取新闻详情
     */
    @GET("/pub/article/detail/v2")
    Observable<BaseResponse<NewsListBean>> getNewDetail(@Query("articleId") String articleId);

    /**
     * 获取收藏新闻列表
     */
    @GET("/usr/article/collection/list")
    Observable<BaseResponse<List<CollectNewsBean>>> getCollectNewsLists(@Query("articleType") String articleType, @Query("lastId") String lastId, @Query("pageNum") int pageNum);

    /**
     * 收藏新闻
     */
    @FormUrlEncoded
    @POST("/usr/article/collection/add")
    Observable<BaseResponse<EmptyBean>> collectNews(@Field("articleId") String articleId);

    /**
     * 取消收藏新闻
     */
    @FormUrlEncoded
    @POST("/usr/article/collection/del")
    Observable<BaseResponse<EmptyBean>> disCollectNews(@Field("articleId") String articleId);

    /**
     * 点赞新闻
     */
    @FormUrlEncoded
    @POST("/usr/article/like/add")
    Observable<BaseResponse<EmptyBean>> likeNews(@Field("articleId") String articleId, @Field("articleType") String articleType);

    /**
     * 取消点赞
     */
    @FormUrlEncoded
    @POST("/usr/article/like/del")
    Observable<BaseResponse<EmptyBean>> dislikeNews(@Field("articleId") String articleId);

    /**
     * 上报阅读观看记录
     */
    @FormUrlEncoded
    @POST("/pub/article/watch/add")
    Observable<BaseResponse<EmptyBean>> uploadWatchRecord(@Field("articleId") String articleId, @Field("type") String type);


    /**
     * 上报阅读文字内容
     */
    @FormUrlEncoded
    @POST("/usr/article/watch/add")
    Observable<BaseResponse<EmptyBean>> reportReadNews(@Field("articleId") String articleId);

    /**
     * 获取新闻状态信息(收藏/点赞)
     */
    @GET("/usr/article/user/relate")
    Observable<BaseResponse<ArticleStatusBean>> getArticleStatus(@Query("articleId") String articleId);



}
